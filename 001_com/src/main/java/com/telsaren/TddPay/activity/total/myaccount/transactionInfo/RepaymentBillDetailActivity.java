/*
 * Shows the detail page of a finished credit-card repayment order. receiveDataFromPrevious stores
 * the order type and id. initUI binds the shared bill-detail layout and writes the fixed row
 * labels through updateTipsUI. onCreate then starts a GetOrderDetailsTask with the type and id. On
 * success the response XML is parsed into a RepaymentBillDetailBean and updateUI fills the value
 * column; on failure only the base task handling runs and the page keeps its labels, while the
 * home button swaps this page for the home screen.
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
import com.telsaren.TddPay.bean.RepaymentBillDetailBean;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.GetOrderDetailsTask;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 还款详情
 * */
public class RepaymentBillDetailActivity extends BaseActivity{
	/**
	 * Order type and id handed over by the previous screen; the detail query reads both, so they
	 * must be set before onCreate builds the task.
	 */
	private String type;
	private String ordid;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	private TextView tv_6;
	private TextView tv_7;
	private TextView tv_8;

	private TextView tv_tips_1;
	private TextView tv_tips_2;
	private TextView tv_tips_3;
	private TextView tv_tips_4;
	private TextView tv_tips_6;
	private TextView tv_tips_7;
	private TextView tv_tips_8;

	private TextView tvResult;
	private ImageView ivIcon;
	private LinearLayout lin_orderNext;
	private LinearLayout linear_1;
	private LinearLayout linear_5;
	private LinearLayout linear_9;
	private View line1;
	private View line5;
	private View line9;
	/**
	 * Raw XML of the last successful detail response, kept after parsing.
	 */
	private String orderXml = null;

	RepaymentBillDetailBean transfer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The task captures type and ordid when it is constructed; they are only assigned in
		// receiveDataFromPrevious, so if that has not run yet the query is sent with null values.
		new GetOrderDetailsTask(this, type, ordid) {

			@Override
			public void querySuccess() throws IllegalArgumentException, XmlPullParserException, IllegalAccessException, InstantiationException, IOException {

				super.querySuccess();
				orderXml = getParamStr();

				// The third argument names the content element to map; a null result skips
				// updateUI, so the screen keeps only its labels.
				transfer = (RepaymentBillDetailBean) XmlUtil.getXmlObject(orderXml, RepaymentBillDetailBean.class, "content");
				if (transfer != null) {
					updateUI(transfer);
				}

			}

			@Override
			public void OnFailed(String errorInfo) {
				super.OnFailed(errorInfo);
			}

		}.queryRsaKey();

	}

	/**
	 * 点击home图标跳转到主页面
	 * */
	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The target is named by class string under the flavor's directory name, and
				// finish removes this page so Back does not return to it.
				Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.home.HomeActivity", null);
				startActivity(intent);
				finish();
			}
		});

	}

	/** 界面初始化 */
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_total_billdetail);

		setTopText(R.string.traderorder);

		ivIcon = (ImageView) findViewById(R.id.iv_order_icon);
		tvResult = (TextView) findViewById(R.id.tv_order_result);
		lin_orderNext = (LinearLayout) findViewById(R.id.lin_order_next);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_tips_1 = (TextView) findViewById(R.id.tv_tip_1);
		linear_1 = (LinearLayout) findViewById(R.id.lin_1);
		line1 = findViewById(R.id.line_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_tips_2 = (TextView) findViewById(R.id.tv_tip_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_tips_3 = (TextView) findViewById(R.id.tv_tip_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_tips_4 = (TextView) findViewById(R.id.tv_tip_4);
		linear_5 = (LinearLayout) findViewById(R.id.lin_5);
		line5 = findViewById(R.id.line_5);
		tv_6 = (TextView) findViewById(R.id.tv_6);
		tv_tips_6 = (TextView) findViewById(R.id.tv_tip_6);
		tv_7 = (TextView) findViewById(R.id.tv_7);
		tv_tips_7 = (TextView) findViewById(R.id.tv_tip_7);
		tv_8 = (TextView) findViewById(R.id.tv_8);
		tv_tips_8 = (TextView) findViewById(R.id.tv_tip_8);
		linear_9 = (LinearLayout) findViewById(R.id.lin_9);
		line9 = findViewById(R.id.line_9);
		// Must follow the findViewById calls above, because updateTipsUI writes to the label views
		// and rows just looked up.
		updateTipsUI();
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);

		// 字体变色
		tv_tips_4.setTextColor(getResources().getColor(R.color.red));
		// Row 4 holds the amount, so its value is drawn larger at 16sp as well as red.
		tv_tips_4.setTextSize(16);

	}

	/**
	 * Labels rows 1 to 4 and 6 to 8, and hides rows 5 and 9 plus the next-step bar, which this
	 * page never fills.
	 */
	private void updateTipsUI() {
		tv_1.setText("银行账户");
		tv_2.setText("银行账号");
		tv_3.setText("交易类型");
		tv_4.setText("转账金额");
		tv_6.setText("支付方式");
		tv_7.setText("订单号");
		tv_8.setText("时间");

		line5.setVisibility(View.GONE);
		linear_5.setVisibility(View.GONE);
		line9.setVisibility(View.GONE);
		linear_9.setVisibility(View.GONE);
		lin_orderNext.setVisibility(View.GONE);
	}

	private void updateUI(RepaymentBillDetailBean transfer) {
		tvResult.setText("还款成功");
		ivIcon.setBackgroundResource(R.drawable.a_acc_bill_right_icon);
		// Row 1 (bank account) is labelled in updateTipsUI but hidden here once data arrives, so
		// the card number in row 2 is the only account shown.
		line1.setVisibility(View.GONE);
		linear_1.setVisibility(View.GONE);
		String bankNum = transfer.getCreditCardNo();
		tv_tips_2.setText(bankNum);
		tv_tips_3.setText("信用卡还款");

		// The amount is shown only when it is numeric and not the literal anyType{} text;
		// otherwise row 4 stays empty instead of showing an unformatted value.
		if (JudgmentLegal.isNumeric(transfer.getPayAmount()) && !"anyType{}".equals(transfer.getPayAmount())) {
			tv_tips_4.setText("￥" + JudgmentLegal.formatMoneyForState(transfer.getPayAmount()));
		}
		tv_tips_6.setText("云帆刷卡支付");
		tv_tips_7.setText(transfer.getOrdId());
		tv_tips_8.setText(transfer.getCreateTimeStr());
	}

	@Override
	protected void receiveDataFromPrevious(Object[] objects) {
		super.receiveDataFromPrevious(objects);
		// Expects at least two entries, the order type at index 0 and the order id at index 1; a
		// shorter array or a null entry throws here.
		type = objects[0].toString();
		ordid = objects[1].toString();
	}
}
