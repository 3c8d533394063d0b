/*
 * Shows the five risk-control fields of a Terminal received from WindControlActivity.
 * receiveDataFromPrevious stores the packet, and initUI copies each field into its TextView.
 */
package com.telsaren.TddPay.activity.total.myaccount.windControl;

import android.os.Bundle;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Terminal;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;

/**
 * 风控查询结果
 */
public class WindControlResultActivity extends BaseActivity {
	private TextView tv_accountWarning,
    tv_Quota,
    tv_suspendedAccount,
    tv_blackList,
    tv_settlementInstructions;
	/**
	 * Set only by receiveDataFromPrevious; initUI dereferences it, so the Terminal packet must
	 * arrive before the UI is built.
	 */
	private Terminal terminal;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_windtrolresult);
		setTopText(R.string.windControl);
		tv_accountWarning = (TextView) findViewById(R.id.tv_accountWarning);
		tv_Quota = (TextView) findViewById(R.id.tv_Quota);
		tv_suspendedAccount = (TextView) findViewById(R.id.tv_suspendedAccount);
		tv_blackList = (TextView) findViewById(R.id.tv_blackList);
		tv_settlementInstructions = (TextView) findViewById(R.id.tv_settlementInstructions);
		
		// Each field is written only when JudgmentLegal.isNull rejects it; otherwise the TextView
		// keeps whatever text the layout defines.
		if(!JudgmentLegal.isNull(terminal.getAccountNoWarn())){
			tv_accountWarning.setText(terminal.getAccountNoWarn());
		}
		if(!JudgmentLegal.isNull(terminal.getAccountNoLimits())){
			tv_Quota.setText(terminal.getAccountNoLimits());
		}
		if(!JudgmentLegal.isNull(terminal.getAccountNoPause())){
			tv_suspendedAccount.setText(terminal.getAccountNoPause());
		}
		if(!JudgmentLegal.isNull(terminal.getAccountNoBlackWhite())){
			tv_blackList.setText(terminal.getAccountNoBlackWhite());
		}
		if(!JudgmentLegal.isNull(terminal.getAuditDelayInfo())){
			tv_settlementInstructions.setText(terminal.getAuditDelayInfo());
		}
	
	
	
	}

	@Override
	protected void initData() {
		super.initData();

	}

	@Override
	protected void initListener() {
		super.initListener();

	}
	

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for (DataPacket dataPacket:dataLists) {
			// Exact class match; with several Terminal packets the last one is kept.
			if (dataPacket.getClass().equals(Terminal.class)) {
				terminal = (Terminal) dataPacket;
			}
		}
		}
	
}
