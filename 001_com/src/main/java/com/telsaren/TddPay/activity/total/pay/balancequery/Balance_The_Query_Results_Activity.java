/*
 * Shows one bank-card balance result handed over from the previous screen. receiveDataFromPrevious
 * picks the BankCardBalance packet out of the incoming list, and initUI then fills three text
 * views from it. That packet must therefore be stored before initUI runs; the left button closes
 * the screen.
 */
package com.telsaren.TddPay.activity.total.pay.balancequery;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.BankCardBalance;
import com.telsaren.TddPay.bean.DataPacket;

import java.util.ArrayList;

public class Balance_The_Query_Results_Activity extends BaseActivity implements View.OnClickListener {
	private TextView tv_balance;
	private TextView tv_the_amount_available;
	private TextView tv_bank_account;
	/**
	 * Set only by receiveDataFromPrevious, and initUI dereferences it and its bank card without a
	 * null check.
	 */
	private BankCardBalance bankCardBalance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setBottomVisable(View.VISIBLE);
		setCenterView(R.layout.activity_balance_the_query_results);
		setTopText(R.string.balance_the_query_results);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.INVISIBLE);

		btn_left.setOnClickListener(this);

		tv_balance = (TextView) findViewById(R.id.tv_balance);
		tv_the_amount_available = (TextView) findViewById(R.id.tv_the_amount_available);
		tv_bank_account = (TextView) findViewById(R.id.tv_bank_account);

		// 获取现金余额
		String money = bankCardBalance.getBankCard().getCardMoney();
		if (money != null && money != "" && money.length() > 0 && !money.equals("元")) {
			tv_balance.setText(money);
		} else {
			tv_balance.setText("0.00元");
		}
		// The response description from the packet fills this view, and the card number fills the
		// next one.
		tv_bank_account.setText(bankCardBalance.getRespDisc());
		tv_the_amount_available.setText(bankCardBalance.getBankCard().getCardNum());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
			finish();
			break;

		default:
			break;
		}

		super.onClick(v);
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for (DataPacket dataPacket : dataLists) {
			// The match is on the exact class, so subclasses are skipped; if several packets
			// match, the last one wins.
			if (dataPacket.getClass().equals(BankCardBalance.class)) {
				bankCardBalance = (BankCardBalance) dataPacket;
			}
		}
	}
}
