/*
 * Shows the result page after a payment, filled from the SignPage that the previous screen passes
 * in, and broadcasts ExitApp when the user leaves. receiveDataFromPrevious keeps the SignPage.
 * initUI copies its amount, account, remark, pay type and order number into the views, and picks
 * between a membership-result layout and a collection-notice layout by the transaction type.
 * Request sends a clearAccountData call from onCreate, and again when the result text reports a
 * membership upgrade or renewal.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.util.HttpRequest;

import java.util.ArrayList;

public class Paymentresults_Activity extends BaseActivity {

	private TextView tv_money;
	private TextView tv_remark;
	private TextView tv_notice;
	private TextView tv_payments;
	private TextView tv_the_other_account;
	private TextView tv_payment_order_number;
	private TextView tv_upgrader_results;
	private TextView tv_remark_name;
	private TextView tv_account;
	private String payResults;
	private int amout;
	private String account;
	private String remark;
	private int transaction_type;
	private String payway;
	private String orderNumber;
	/**
	 * Set by receiveDataFromPrevious; initUI reads it without a null check, so it must arrive
	 * before initUI runs.
	 */
	private SignPage page;
	/**
	 * The empty request object built in getEncryptionParam for each clearAccountData call.
	 */
	private SignPage signPage;
	private RelativeLayout rel_account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Request();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_paymentresults);
		// 中间标题文字
		setTopText(R.string.payment);

		// 显示左侧按钮
		btn_left.setVisibility(View.VISIBLE);
		// 添加监听
		btn_left.setOnClickListener(this);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_money.setTextColor(getResources().getColor(R.color.red));
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		tv_payments = (TextView) findViewById(R.id.tv_payments);
		tv_the_other_account = (TextView) findViewById(R.id.tv_the_other_account);
		tv_payment_order_number = (TextView) findViewById(R.id.tv_payment_order_number);
		tv_upgrader_results = (TextView) findViewById(R.id.tv_upgrader_results);
		tv_remark_name = (TextView) findViewById(R.id.tv_remark_name);
		rel_account = (RelativeLayout) findViewById(R.id.rel_account);
		tv_account = (TextView) findViewById(R.id.tv_account);


		amout = page.getAmount();
		account = page.getStrSMember();
		remark = page.getRespBak();
		transaction_type = page.getTypePay();
		payway = page.getPayType();
		orderNumber = page.getStrLakalaOrdId();
		// The amount is divided by 100 and shown with two decimals, so 12345 displays as ￥123.45.
		tv_money.setText("￥" + String.format("%.2f", amout / 100f));
		tv_the_other_account.setText(account);
		tv_remark.setText(remark);
		tv_payments.setText(payway + "");
		tv_payment_order_number.setText(orderNumber);
		// A transaction type other than -1 selects the membership layout: the account row is
		// hidden, and the remark row shows the pay type instead.
		if (!TextUtils.isEmpty(transaction_type + "")
				&& transaction_type != -1) {

			tv_upgrader_results.setText(getString(R.string.upgrade_success));
			tv_notice.setText(page.getRespDisc());
			tv_remark_name.setText(getString(R.string.transaction_type));
			tv_remark.setText(payway);
			tv_payments.setText(getString(R.string.credit_card_payment));
			tv_account.setVisibility(View.GONE);
			rel_account.setVisibility(View.GONE);

			// Any of these four result texts, matched exactly, triggers a second clearAccountData
			// request.
			if("升级高级会员成功".equals(page.getRespDisc()) ||
					"升级钻石会员成功".equals(page.getRespDisc())||
					"高级会员续费成功".equals(page.getRespDisc()) ||
					"钻石会员续费成功".equals(page.getRespDisc())){
				Request();
			}

		} else {
			tv_upgrader_results.setText(getString(R.string.collection_notice));
			// The notice resource is used as a format pattern with the account inserted, then
			// parsed as HTML for its markup.
			payResults = String.format(getString(R.string.notice), account);
			tv_notice.setText(Html.fromHtml(payResults));
			tv_remark_name.setText(getString(R.string.remark));
			tv_remark.setText(remark);
			tv_account.setVisibility(View.VISIBLE);
			rel_account.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for (DataPacket dataPacket : dataLists) {
			// Compares exact classes, so a subclass of SignPage is skipped; if several SignPage
			// packets arrive, the last one is kept.
			if (dataPacket.getClass().equals(SignPage.class)) {
				page = (SignPage) dataPacket;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
			myExit();
			finish();
			break;
		}
		// Runs for every view, including the left button after it has already exited.
		super.onClick(v);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event exits. True is returned for every key, so the activity
		// consumes all key events, including repeated back presses.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			myExit(); finish();
		}
		return true;
	}


	/**
	 * 非正常退出方式，通过发送广播实现
	 */
	protected void myExit(){
		// Sends the ExitApp action as a broadcast to any registered receivers, then finishes this
		// screen.
		Intent intent=new Intent();
		intent.setAction("ExitApp");
		sendBroadcast(intent);
		super.finish();
	}

	private void Request(){
		new HttpRequest(Paymentresults_Activity.this) {
			@Override
			public void responseXML(int resultID, String errorInfo, String response) throws Exception {

			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void startRequest() {
				super.startRequest();
			}

			@Override
			public Object[] getEncryptionParam() {
				// A fresh SignPage is built for each call and sent with the shopMall060 code; the
				// two null slots are passed as they are.
				signPage = new SignPage();
				return new Object[]{"shopMall060", null, null, signPage};
			}

			@Override
			public String method() {
				return "clearAccountData";
			}

			@Override
			public void onclickByRuqestFail(boolean isHttpFail, boolean isParseFail) {
				// Both failure flags are replaced with false before the base handling runs.
				super.onclickByRuqestFail(false, false);
			}

			@Override
			public void failured(String errorInfo){
				// Passes the error text to loadFailed.
				loadFailed(errorInfo);
			}
		}

				.startWebServerToHttp();
	}
}
