/*
 * Shows a read-only summary of one return request (order ID, goods, counts, amounts, seller,
 * review text and date, first goods image) and, depending on the request's tag, offers a button to
 * go on to entering logistics. receiveDataFromPrevious stores the TakeBackGoods packet and copies
 * its tag into completeAppaly. initUI then uses both to choose the title, hide the address and
 * logistics rows, and call UI() to fill the views. The button listener forwards the same
 * TakeBackGoods to LogisticsSaveActivity, so initUI and UI() need receiveDataFromPrevious to have
 * run first.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.TakeBackGoods;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

/**  
 * @Description:
 *              物流填写页面界面
 * 
 */
public class LogisticsFillActivity extends BaseActivity {
	private TextView tv_orderID;
	private TextView tv_purchase_label;
	private ImageView iv_img;
	private TextView tv_format1;
	private TextView tv_format2;
	private TextView tv_buycount;
	private TextView tv_shop_name;
	private TextView tv_count;
	private TextView tv_money;
	private TextView tv_seal_agree;
	private TextView tv_time;
	private TextView tv_fill_logistics;
	private Button btn_fill_ok;
	/**
	 * Set only by receiveDataFromPrevious; UI() reads it without a null check, so it must be
	 * present before initUI runs.
	 */
	private TakeBackGoods takeBackGoods;
	private LinearLayout liner_account;
	private LinearLayout liner_address;
	private LinearLayout liner_Tel;
	private LinearLayout liner_logistics_name;
	private LinearLayout liner_logistics_num;
	private LinearLayout liner_aggree;
	private View v_line3;
	private View v_line4;
	private View v_line6;
	private View v_line7;
	private View v_logistics_setup4_line;
	/**
	 * Tag copied from takeBackGoods. "1001" and "1002" each pick a fixed title and hide the
	 * button; any other value, including null, gives the fill-logistics state.
	 */
	String completeAppaly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_fill_logistics);
		// Calling equals on the literal lets a null tag fall through to the else branch instead of
		// throwing.
		if("1001".equals(completeAppaly)){
			setTopText("已申请退货");
		}else if("1002".equals(completeAppaly)){
			setTopText("等待退货");
		}else{
			setTopText("填写物流");
		}
		tv_orderID = (TextView) findViewById(R.id.tv_orderID);
		tv_purchase_label = (TextView) findViewById(R.id.tv_purchase_label);
		iv_img = (ImageView) findViewById(R.id.iv_img);
		tv_format1 = (TextView) findViewById(R.id.tv_format1);
		tv_format2 = (TextView) findViewById(R.id.tv_format2);
		tv_buycount = (TextView) findViewById(R.id.tv_buycount);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_seal_agree = (TextView) findViewById(R.id.tv_seal_agree);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_fill_logistics = (TextView) findViewById(R.id.tv_fill_logistics);
		btn_fill_ok = (Button) findViewById(R.id.btn_fill_ok);
		liner_account = (LinearLayout) findViewById(R.id.liner_account);
		liner_address = (LinearLayout) findViewById(R.id.liner_address);
		liner_Tel = (LinearLayout) findViewById(R.id.liner_Tel);
		liner_logistics_name = (LinearLayout) findViewById(R.id.liner_logistics_name);
		liner_logistics_num = (LinearLayout) findViewById(R.id.liner_logistics_num);
		liner_aggree = (LinearLayout) findViewById(R.id.liner_aggree);
		v_line3 = findViewById(R.id.v_line3);
		v_line4 = findViewById(R.id.v_line4);
		v_line6 = findViewById(R.id.v_line6);
		v_line7 = findViewById(R.id.v_line7);
		v_logistics_setup4_line = findViewById(R.id.v_logistics_setup4_line);
		// These rows and dividers are hidden for every tag; UI() only switches the button and the
		// agreement row.
		liner_account.setVisibility(View.GONE);
		liner_address.setVisibility(View.GONE);
		liner_Tel.setVisibility(View.GONE);
		liner_logistics_name.setVisibility(View.GONE);
		liner_logistics_num.setVisibility(View.GONE);
		v_line3.setVisibility(View.GONE);
		v_line4.setVisibility(View.GONE);
		v_line6.setVisibility(View.GONE);
		v_line7.setVisibility(View.GONE);
		v_logistics_setup4_line.setBackgroundResource(R.color.gray_text);
		UI();
	}

	/**
	 * Sets the button and agreement-row visibility from the tag, then copies takeBackGoods fields
	 * into the views. For tag "1002" the agreement row is not touched, so it keeps the visibility
	 * the layout gives it.
	 */
	private void UI() {
		if("1001".equals(completeAppaly)){
			tv_fill_logistics.setText("已申请退货");
			btn_fill_ok.setVisibility(View.GONE);
			liner_aggree.setVisibility(View.GONE);
		}else if("1002".equals(completeAppaly)){
			tv_fill_logistics.setText("等待退货");
			btn_fill_ok.setVisibility(View.GONE);
		}else{
			tv_fill_logistics.setText("填写物流");
			btn_fill_ok.setVisibility(View.VISIBLE);
			liner_aggree.setVisibility(View.VISIBLE);
		}
		
		tv_orderID.setText(takeBackGoods.getOrdersID());
		tv_purchase_label.setText(takeBackGoods.getGoodsId());
		tv_format1.setText(takeBackGoods.getGoodsName());
		// The price and the refund amount go through different JudgmentLegal formatters, and each
		// is prefixed with ￥.
		tv_format2.setText("￥" + JudgmentLegal.formatMoney("0.00",
				takeBackGoods.getBussinPay(), 100.0));
		tv_count.setText(String.valueOf(takeBackGoods.getCount()));
		tv_shop_name.setText(takeBackGoods.getSellerNumber());
		tv_money.setText("￥"
				+ JudgmentLegal.formatMoneyForState(takeBackGoods
						.getBussBackPay()));
		tv_seal_agree.setText(takeBackGoods.getVcontent());
		tv_time.setText(takeBackGoods.getVerifyDate());
		// The same count is shown twice: plain in tv_count and with an "x" prefix here, so 3 shows
		// as x3.
		tv_buycount.setText("x" + String.valueOf(takeBackGoods.getCount()));

		// 加载图片
		String[] url = takeBackGoods.getGoodsImg() == null ? new String[0] : takeBackGoods.getGoodsImg().split(",");
		if (url != null && !"".equals(url) && url.length > 0) {
			ImageLoader.getInstance().displayImage(url[0], iv_img,
					MyApplication.option);
		}
	}

	@Override
	protected void initData() {
		super.initData();

	}

	@Override
	protected void initListener() {
		super.initListener();
		// The button is visible only for tags other than "1001" and "1002", so only that state can
		// open LogisticsSaveActivity, which receives the same TakeBackGoods packet.
		btn_fill_ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startToNextActivity(LogisticsSaveActivity.class,
						new DataPacket[] { takeBackGoods });
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		// Matches the exact class, so subclasses are ignored. If several TakeBackGoods packets
		// arrive, the last one wins and its tag replaces completeAppaly.
		for (DataPacket datapacket : dataLists) {
			if (datapacket.getClass().equals(TakeBackGoods.class)) {
				takeBackGoods = (TakeBackGoods) datapacket;
				completeAppaly = takeBackGoods.getTag();
			}
		}
	}

}
