/*
 * Shows the details of an Alipay top-up order. receiveDataFromPrevious supplies the order type and
 * id, and onCreate passes them to a GetOrderDetailsTask right after super.onCreate. The reply is
 * parsed into an Alipay object. setUI then fills the bill-detail layout with fixed labels, a fixed
 * success state, and the order's id, amount and time. The home button opens the home screen and
 * closes this one.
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

public class AlipayDetailActivity extends BaseActivity {

	private TextView tv_1, tv_2, tv_3, tv_4, tv_result, tv_tip_1, tv_tip_2, tv_tip_3, tv_tip_4;
	private String ordid, type;
	private String orderXml = null;// 接受调取接口返回的xml
	private Alipay alipay;
	private ImageView ivIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// There is no intent fallback here, so type and ordid are null unless
		// receiveDataFromPrevious has already run.
		new GetOrderDetailsTask(this, type, ordid) {
			@Override
			public void querySuccess() throws IllegalArgumentException, XmlPullParserException, IllegalAccessException, InstantiationException, IOException {
				super.querySuccess();
				orderXml = getParamStr();
				alipay = (Alipay) XmlUtil.getXmlObject(orderXml, Alipay.class, null);
				if (alipay != null) {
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
	protected void initListener() {
		super.initListener();
		// Uses its own listener instead of the activity's onClick, so the home button is the only
		// view this screen handles.
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
						"com.telsaren.TddPay.activity.home.HomeActivity", null);
				startActivity(intent);
				finish();
			}
		});

	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_total_billdetail);
		setTopText(R.string.traderorder);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_tip_1 = (TextView) findViewById(R.id.tv_tip_1);
		tv_tip_2 = (TextView) findViewById(R.id.tv_tip_2);
		tv_tip_3 = (TextView) findViewById(R.id.tv_tip_3);
		tv_tip_4 = (TextView) findViewById(R.id.tv_tip_4);
		tv_result = (TextView) findViewById(R.id.tv_order_result); // 显示交易成功
		ivIcon = (ImageView) findViewById(R.id.iv_order_icon);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
		tv_tip_3.setTextColor(getResources().getColor(R.color.red));
		tv_tip_3.setTextSize(16);
	}

	private void setUI() {
		// The icon and the result text are fixed, and the order's state is never read.
		ivIcon.setImageResource(R.drawable.a_acc_bill_right_icon);
		tv_1.setText("充值类型");
		tv_2.setText("订单编号");
		tv_3.setText("交易金额");
		tv_4.setText("时间");
		tv_tip_1.setText("支付宝充值");
		tv_result.setText("付款成功");
		tv_tip_2.setText(alipay.getOrdId());
		if (!"anyType{}".equals(alipay.getPayAmount())) {
			// An amount of 0 is passed on as the string "0", and any other amount is converted
			// with String.valueOf before it is formatted.
			tv_tip_3.setText(JudgmentLegal.formatMoneyForState(String.valueOf(alipay.getPayAmount() != 0 ? alipay.getPayAmount() : "0")));
		}
		tv_tip_4.setText(alipay.getCreateTime());
	}

	@Override
	protected void receiveDataFromPrevious(Object[] objects) {
		super.receiveDataFromPrevious(objects);
		// Expects at least two non-null entries: the order type first, then the order id.
		type = objects[0].toString();
		ordid = objects[1].toString();
	}
}
