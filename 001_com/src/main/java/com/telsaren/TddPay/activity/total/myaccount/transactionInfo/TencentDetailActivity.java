/*
 * Shows a completed Tenpay top-up order. receiveDataFromPrevious stores the order type and id, and
 * initUI binds the shared bill-detail layout and hides row 5's container. onCreate then sends a
 * GetOrderDetailsTask with the type and id. A successful response is parsed into a Tenpay bean,
 * and setUI writes five fixed labels, the order id, QQ number, formatted amount, time and the
 * success header. The home button opens the home screen and closes this one.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.Tenpay;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.GetOrderDetailsTask;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 财付通充值支付
 * */
public class TencentDetailActivity extends BaseActivity {
	private ImageView ivIcon;
	private LinearLayout lin_5;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	private TextView tv_5;

	private TextView tv_tip_1;
	private TextView tv_tip_2;
	private TextView tv_tip_3;
	private TextView tv_tip_4;
	private TextView tv_tip_5;

	private String ordid;
	private String type;
	private TextView tv_result;
	private Tenpay tenpay;
	private String orderXml = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// type and ordid are read here, at construction, so receiveDataFromPrevious must already
		// have assigned them or the query goes out with nulls.
		new GetOrderDetailsTask(this, type, ordid) {

			@Override
			public void querySuccess() throws IllegalArgumentException, XmlPullParserException, IllegalAccessException, InstantiationException, IOException {

				super.querySuccess();
				orderXml = getParamStr();

				// If the XML does not map to a Tenpay object, setUI is skipped and the rows stay
				// unlabelled.
				tenpay = (Tenpay) XmlUtil.getXmlObject(orderXml, Tenpay.class, null);

				if (tenpay != null) {
					setUI();
				}

			}

			@Override
			public void OnFailed(String errorInfo) {
				super.OnFailed(errorInfo);
			}

		}.queryRsaKey();

	}

	/**
	 * 页面初始化
	 * */
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_total_billdetail);

		setTopText(R.string.traderorder);

		ivIcon = (ImageView) findViewById(R.id.iv_order_icon);

		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_5 = (TextView) findViewById(R.id.tv_5);

		tv_tip_1 = (TextView) findViewById(R.id.tv_tip_1);

		tv_tip_2 = (TextView) findViewById(R.id.tv_tip_2);

		tv_tip_3 = (TextView) findViewById(R.id.tv_tip_3);

		tv_tip_4 = (TextView) findViewById(R.id.tv_tip_4);

		tv_tip_5 = (TextView) findViewById(R.id.tv_tip_5);

		lin_5 = (LinearLayout) findViewById(R.id.lin_5);

		// Row 5's container is hidden at start-up and setUI never shows it again.
		lin_5.setVisibility(View.GONE);

		tv_result = (TextView) findViewById(R.id.tv_order_result);
		ivIcon.setImageResource(R.drawable.a_acc_bill_right_icon);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);

		// 字体变色
		tv_tip_4.setTextColor(getResources().getColor(R.color.red));
		// Row 4 carries the amount, hence red at 16sp.
		tv_tip_4.setTextSize(16);

	}

	/**
	 * 监听事件
	 * */
	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//点击后跳转至home页
				Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.home.HomeActivity", null);
				startActivity(intent);
				finish();
			}
		});

	}

	/**
	 * Fills every row from tenpay, which must be non-null. The amount goes through String.valueOf
	 * before formatting and, unlike the other detail pages, is not checked for anyType{} or
	 * numeric form.
	 */
	private void setUI() {
		String phone = "您有一笔财付通充值，QQ号：" + tenpay.getTenpayNo();
		// 充值类型
		tv_1.setText("充值类型");

		// 订单编号
		tv_2.setText("订单编号");

		// QQ号
		tv_3.setText("QQ号");

		// 交易金额
		tv_4.setText("交易金额");

		// 时间
		tv_5.setText("时间");

		// 财付通充值
		tv_tip_1.setText("财付通充值");

		// 订单编号
		tv_tip_2.setText(tenpay.getOrdId());
		// QQ号
		tv_tip_3.setText(tenpay.getTenpayNo());
		// 交易金额
		tv_tip_4.setText("￥" + JudgmentLegal.formatMoneyForState(String.valueOf(tenpay.getPayAmount())));

		// 时间
		tv_tip_5.setText(tenpay.getCreateTime());

		// Header and icon are set to success on every call; no status field of the response is
		// checked here.
		tv_result.setText("付款成功");
		ivIcon.setBackgroundResource(R.drawable.a_acc_bill_right_icon);
	}

	@Override
	protected void receiveDataFromPrevious(Object[] objects) {
		super.receiveDataFromPrevious(objects);
		// Expects at least two entries, the order type first and then the order id.
		type = objects[0].toString();

		ordid = objects[1].toString();

	}
}
