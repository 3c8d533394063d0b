/*
 * Displays the outcome of a re-signing. initData copies five string extras from the launching
 * intent, and initUI writes them into the labels and picks the title from state.
 */
package com.telsaren.TddPay.activity.total.myaccount.pendingInfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

/**
 * 
 * @Fuction 重签名结果
 */
public class ResignAgainResult extends BaseActivity {

	private String  auditResult,tvMoney,orderNumber,signatureTime,state;
	private TextView tv_audit_result,tv_money,tv_order_number,tv_signature_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {

		super.initData();

		Intent it = getIntent();
		auditResult = it.getStringExtra("auditResult");
		tvMoney = it.getStringExtra("tvMoney");
		orderNumber = it.getStringExtra("orderNumber");
		signatureTime = it.getStringExtra("signatureTime");
		state =it.getStringExtra("state");
	}

	@Override
	protected void initUI() {
		// Uses the fields filled by initData, so initData must run first. Otherwise the labels are
		// empty, or show "null" after their prefixes.
		super.initUI();
		setCenterView(R.layout.audit_result);
		tv_audit_result = (TextView) findViewById(R.id.tv_audit_result);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_order_number = (TextView) findViewById(R.id.tv_order_number);
		tv_signature_time = (TextView) findViewById(R.id.tv_signature_time);

		tv_audit_result.setText(auditResult);
		tv_money.setText("￥ "+tvMoney);
		tv_order_number.setText("订单号："+orderNumber);
		tv_signature_time.setText("签名时间："+signatureTime);
		// A state of "1001" gives the 审核中 title and turns the amount deep gray. Any other value,
		// including null, gives 审核成功.
		if (("1001").equals(state)){
			setTopText("审核中");
			tv_money.setTextColor(getResources().getColor(R.color.deepgray));
		}else {
			setTopText("审核成功");
		}

	}



}
