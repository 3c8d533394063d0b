/*
 * Shows the result of a deprecated collection step, built from two data packets handed over by the
 * previous screen. receiveDataFromPrevious keeps the last LakalConsumTrade and BankCard it finds.
 * initUI copies their fields into the result layout. The right button starts the newer first
 * collection step again.
 */
package com.telsaren.TddPay.activity.total.pay.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.BankCard;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.LakalConsumTrade;
import com.telsaren.TddPay.log.LogHelper;

import java.util.ArrayList;

/**
 * 收款 第3步
 * 
 */
@Deprecated
public class ReciveMoneyStep3Activity extends BaseActivity {

	private TextView tv_money;
	private TextView tv_remark, tv_payments,tv_the_other_account,tv_payment_order_number;
	/**
	 * Both set only by receiveDataFromPrevious; null until a packet of that exact class arrives.
	 */
	private LakalConsumTrade lakalConsumTrade;
	private BankCard bankCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_paymentresults);
		setTopText(R.string.receivemoney);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		tv_payments = (TextView) findViewById(R.id.tv_payments);
		tv_the_other_account=(TextView) findViewById(R.id.tv_the_other_account);
		tv_payment_order_number=(TextView) findViewById(R.id.tv_payment_order_number);
		// The result fields are filled only when both packets were received before initUI runs;
		// otherwise they keep the layout's defaults.
		if(lakalConsumTrade!=null&& bankCard!=null){
			String money = bankCard.getCardMoney();
			LogHelper.i("money:" + money);
			// Null, empty or a bare "元" shows "0.00元"; any other value gets the unit appended,
			// e.g. "12.50" becomes "12.50元".
			if (null != money && money != "" && money.length() > 0
					&& !money.equals("元")) {
				tv_money.setText("" + money + "元");
			} else {
				tv_money.setText("" + "0.00" + "元");
			}
			tv_payment_order_number.setText(lakalConsumTrade.getOrdId());
			tv_the_other_account.setText(bankCard.getCardNum());
			tv_payments.setText(bankCard.getRespBak());
			tv_remark.setText(bankCard.getRespDisc());
		}
		
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btn_left) {
			onBackPressed();
		} else if (v == btn_right) {
			startToNextActivity(NewReciveMoneyStep1Activity.class);
		}
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for (DataPacket dataPacket : dataLists) {
			// Matches on the exact runtime class, so subclasses are skipped; a later packet of the
			// same class replaces an earlier one.
			if (dataPacket.getClass().equals(LakalConsumTrade.class)) {
				lakalConsumTrade = (LakalConsumTrade) dataPacket;
			}
			else if (dataPacket.getClass().equals(BankCard.class)) {
				bankCard = (BankCard) dataPacket;
			}
		
		}
	}
}
