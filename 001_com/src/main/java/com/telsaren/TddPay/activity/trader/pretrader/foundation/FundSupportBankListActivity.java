/*
 * Shows the bank branches handed in by the previous screen and returns the one the user picks.
 * receiveDataFromPrevious keeps the FundSupportBankInfo packet, and initUI reads its list into the
 * adapter, so the list is filled only if that packet was stored before initUI runs. Each row tap
 * stores the bank name, branch code and branch name and highlights the row. The right-hand
 * "complete" button sends those three values back to the caller as the activity result.
 */
package com.telsaren.TddPay.activity.trader.pretrader.foundation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.FundSupportBankListAdapter;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.FundSupportBankInfo;
import com.telsaren.TddPay.bean.FundSupportBankListInfo;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FundSupportBankListActivity extends BaseActivity {
	private Context mContext;
	private List<FundSupportBankListInfo> fundSupportBankListInfo;
	private FundSupportBankListAdapter mAdapter;
	private ListView mBankList;
	/**
	 * Set by receiveDataFromPrevious and read once in initUI to get the list shown.
	 */
	private FundSupportBankInfo mFundSupportBankInfo;
	/**
	 * Selection state: filled by row taps, read by onClick, and null until a row is tapped.
	 */
	private String bankname;
	private String branchcode;
	private String branchname;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_support_bank_list);
		mContext = FundSupportBankListActivity.this;
		setTopText(getString(R.string.select_support_bank));
		mBankList = (ListView) findViewById(R.id.bank_list);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(getString(R.string.complete));
		btn_right.setTextColor(getResources().getColor(R.color.a262626));
		btn_right.setPadding(0, 0, 20, 0);
		// Without a packet the list stays null and the adapter is given null.
		if(mFundSupportBankInfo!=null){
			fundSupportBankListInfo = mFundSupportBankInfo.getFundSupportBankListInfo();
		}
		mAdapter = new FundSupportBankListAdapter(mContext,fundSupportBankListInfo);
		mBankList.setAdapter(mAdapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(this);
		mBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Ignores taps when there is no list or the position lies past its end.
				if(fundSupportBankListInfo==null||fundSupportBankListInfo.size()<=position){
					return;
				}
				bankname = fundSupportBankListInfo.get(position).getBankname();
				branchcode = fundSupportBankListInfo.get(position).getBranchcode();
				branchname = fundSupportBankListInfo.get(position).getBranchname();
				if(mAdapter!=null){
					// The adapter keeps the selected position; notifyDataSetChanged redraws the
					// rows so the highlight moves to the tapped one.
					mAdapter.setIndex(position);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for(DataPacket dataPacket : dataLists){
			// Needs the exact class, so a subclass of FundSupportBankInfo is not taken; if several
			// packets match, the last one wins.
			if(dataPacket.getClass().equals(FundSupportBankInfo.class)){
				mFundSupportBankInfo = (FundSupportBankInfo)dataPacket;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v==btn_right){
			// Reuses the launching intent as the result, so any extras it already carries go back
			// to the caller as well.
			Intent mIntent = getIntent();
			mIntent.putExtra("bankname", bankname);
			mIntent.putExtra("branchcode", branchcode);
			mIntent.putExtra("branchname", branchname);
			// The extras are added before this check, but the result is only set when a bank was
			// picked; otherwise a toast asks the user to choose a bank and the screen stays open.
			if(TextUtils.isEmpty(bankname)){
				ToastUtil.Show("请选择银行", mContext);
			}else{
				setResult(Activity.RESULT_OK, mIntent);  
				finish();
			}
		}
	}
	
	
	
}
