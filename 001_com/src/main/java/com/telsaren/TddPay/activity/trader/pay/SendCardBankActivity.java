/*
 * Shows the banks supported for card payment, loaded through SendCardBankPresenter. initData
 * creates the presenter with this activity as its view and registers it with the base activity.
 * initUI inflates the list, and each onResume asks the presenter for the banks again; the list
 * arrives through setDatas, the ISendCardBankView method.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.SendCardListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.mobile.bean.xml.response.RespFindUnionPayBankColumn;
import com.telsaren.TddPay.iview.pay.ISendCardBankView;
import com.telsaren.TddPay.presenter.pay.SendCardBankPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SendCardBankActivity extends BaseActivity implements ISendCardBankView {
	private Button bt_back;
	private ListView lv_send_card_bank;
	private List<RespFindUnionPayBankColumn> sendCardBankBeanList = new ArrayList<RespFindUnionPayBankColumn>();
	private SendCardListAdapter sendCardListAdapter;
	/**
	 * Created in initData, which has to run before onResume calls requestSupportBank on it.
	 */
	private SendCardBankPresenter sendCardBankPresenter;
	private Context mContext;

	@Override
	protected void initData(Intent intent, Serializable intentData) {
		super.initData(intent, intentData);
		mContext = this;
		sendCardBankPresenter = new SendCardBankPresenter(mContext, this);
		regPresenter(sendCardBankPresenter);
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_send_card_bank);
		setTopTitle(getString(R.string.txt_send_card_bank));
		bt_back = (Button) findViewById(R.id.bt_back);
		lv_send_card_bank = (ListView) findViewById(R.id.lv_send_card_bank);
	}

	@Override
	protected void initListener() {
		super.initListener();
		bt_back.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Banks are requested on every resume, so the list refreshes whenever the screen comes
		// back.
		sendCardBankPresenter.requestSupportBank();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
        switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void setDatas(List<RespFindUnionPayBankColumn> sendCardInfoList) {
		// Each call replaces both the list and the adapter rather than updating the existing
		// adapter.
		sendCardBankBeanList = sendCardInfoList;
		sendCardListAdapter = new SendCardListAdapter(ApplicationContext.getContext(),sendCardInfoList);
		lv_send_card_bank.setAdapter(sendCardListAdapter);
	}

}
