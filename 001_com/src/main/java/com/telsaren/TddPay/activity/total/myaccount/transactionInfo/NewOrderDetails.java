/*
 * Menu screen that opens a transaction list for the row tapped. The recharge row opens
 * NewRechargeRecordListActivity, and the shopping, collect, payment and balance rows open
 * NewMyBillActivity with a type code in the "type" extra.
 */
package com.telsaren.TddPay.activity.total.myaccount.transactionInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.recharge.NewRechargeRecordListActivity;

/**
 * 我的交易：选择要查看的交易明细类型
 */
public class NewOrderDetails extends BaseActivity{
	private TextView lin_collectdetails;	//收款明细
	private TextView lin_paymentdetails;	//付款明细
	private TextView lin_shopping;			//商品购物流水
	private TextView lin_recharge;			//充值记录
	private TextView lin_banlance;			//金币明细

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.myneworderdetails);
		setTopText(getString(R.string.my_trade));
		lin_shopping = (TextView) findViewById(R.id.lin_shopping);
		lin_recharge = (TextView) findViewById(R.id.lin_recharge);
		lin_collectdetails = (TextView) findViewById(R.id.lin_collectdetails);
		lin_paymentdetails = (TextView) findViewById(R.id.lin_paymentdetails);
		lin_banlance = (TextView) findViewById(R.id.lin_banlance);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		lin_shopping.setOnClickListener(this);
		lin_recharge.setOnClickListener(this);
		lin_collectdetails.setOnClickListener(this);
		lin_paymentdetails.setOnClickListener(this);
		lin_banlance.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Recharge records have their own list screen and take no type code.
		if(v==lin_recharge){ // 充值记录
			startToNextActivity(NewRechargeRecordListActivity.class);
		}else{
			// The type chosen below is what NewMyBillActivity sends as consumType. The balance
			// code "1005" also turns on that screen's filter button and its default filter 1001.
			Intent it = new Intent(this, NewMyBillActivity.class);
			String type = null;
			if(v==lin_shopping){
				type = "1007";		//购物流水
			}else if(v==lin_collectdetails){
				type = "1001";	//收款流水
			}else if(v==lin_paymentdetails){
				type = "1002";	//付款流水
			}else if (v == lin_banlance){
				type = "1005";		//金钱明细
			}
			
			it.putExtra("type", type);
			startActivity(it);
		}
	}

	
}
