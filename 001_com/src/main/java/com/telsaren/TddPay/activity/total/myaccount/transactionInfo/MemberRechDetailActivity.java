/*
 * Displays an Alipay recharge order. The type and order id from receiveDataFromPrevious feed a
 * GetOrderDetailsTask in onCreate, and a successful query is parsed into Alipay and rendered by
 * setUI. The status text and icon are fixed to success instead of being read from the response.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.Alipay;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.GetOrderDetailsTask;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class MemberRechDetailActivity	extends BaseActivity
{
	private TextView  tv_1,tv_2,tv_3,tv_4,tv_tip_1,tv_tip_2,tv_tip_3,tv_tip_4;
	private Alipay alipay;
	private String type,ordid;

	private String orderXml=null;
	private TextView tv_result;
	private ImageView ivIcon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captures type and ordid now, after super.onCreate, so they must already be set.
		new GetOrderDetailsTask(this, type, ordid) {
			@Override
			public void querySuccess() throws IllegalArgumentException,
					XmlPullParserException, IllegalAccessException,
					InstantiationException, IOException {
				super.querySuccess();
				orderXml = getParamStr();
				alipay = (Alipay) XmlUtil.getXmlObject(
						orderXml, Alipay.class, null);
				// setUI runs only when parsing gives an object.
				if(alipay != null)
				{
					setUI();
				}
			}
			@Override
			public void OnFailed(String errorInfo) {
				super.OnFailed(errorInfo);
			}
		}.queryRsaKey();

	}
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_total_billdetail);
		setTopText(R.string.traderorder);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3= (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_tip_1 = (TextView) findViewById(R.id.tv_tip_1);
		tv_tip_2 = (TextView) findViewById(R.id.tv_tip_2);
		tv_tip_3 = (TextView) findViewById(R.id.tv_tip_3);
		tv_tip_4 = (TextView) findViewById(R.id.tv_tip_4);
		tv_result = (TextView) findViewById(R.id.tv_order_result);
		ivIcon = (ImageView) findViewById(R.id.iv_order_icon);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
	}
	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
						"com.telsaren.TddPay.activity.home.HomeActivity", null);
				// This does not call finish, unlike the other detail screens, so this screen stays
				// on the back stack under home.
				startActivity(intent);
			}
		});
	}
	/**
	 * 加载UI
	 */
	private void setUI()
	{
		// The icon and the status 付款成功 are constant; no order state is read from alipay.
		ivIcon.setImageResource(R.drawable.a_acc_bill_right_icon);
		tv_1.setText("充值类型");
		tv_2.setText("充值订单号");
		tv_3.setText("交易金额");
		tv_4.setText("时间");
		tv_tip_1.setText("支付宝充值");


		tv_result.setText("付款成功");
		tv_tip_2.setText(alipay.getOrdId());

		if (!"anyType{}".equals(alipay.getPayAmount())) {
			// An amount of 0 is passed as "0", and any other amount as its string form, e.g. 25.5
			// becomes "25.5" before formatMoneyForState.
			tv_tip_3.setText(JudgmentLegal.formatMoneyForState(alipay
					.getPayAmount() != 0 ? alipay.getPayAmount() + ""
					: "0"));
		}
		tv_tip_4.setText(alipay.getCreateTime());
	}
	@Override
	protected void receiveDataFromPrevious(Object[] data) {
		super.receiveDataFromPrevious(data);
		// data[0] is the type and data[1] the order id.
		type=data[0].toString();
		ordid=data[1].toString();
	}
}
