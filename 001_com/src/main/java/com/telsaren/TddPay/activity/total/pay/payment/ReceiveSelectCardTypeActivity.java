/*
 * Shows the banks supported for a card type and sends the one the user picks back to the calling
 * screen. queryBankCardRecord requests the list for cardType and fills mListInfo and the adapter.
 * It also preselects the entry whose name equals the bank from the AddBankInfo packet given by the
 * previous screen. A list tap or that preselection sets bankName, and the right-hand button
 * returns it as the "bankName" extra with RESULT_OK.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.SelectBankListAdapter;
import com.telsaren.TddPay.bean.AddBankInfo;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.QuerySupportBankInfo;
import com.telsaren.TddPay.bean.QuerySupportBankListInfo;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:选择银行卡(提现银行卡列表)类型Activity
 */
public class ReceiveSelectCardTypeActivity extends BaseActivity {
	/**上下文*/
	private Context mContext;
	/**ListView 银行卡列表*/
	private ListView mBankList;
	/**银行列表Adapter*/
	private SelectBankListAdapter mAdapter;
	/**查询支持银行列表信息对象*/
	private QuerySupportBankInfo mSupportBankInfo;
	/**查询支持银行信息列表对象*/
	private List<QuerySupportBankListInfo> mListInfo;
	/**银行卡类型*/
	private String cardType = "1001";
	/**银行卡名称*/
	private String bankName;
	/**上一页传入的银行名称*/
	private String bank;
	/**是否有银行卡*/
	private LinearLayout mNoDataLayout,mBankListLayout;
	/**
	 * Set by receiveDataFromPrevious; initData reads its bank name with no null check, so the
	 * packet must have been received before initData runs.
	 */
	private AddBankInfo mAddBankInfo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
			// The response callback writes to mNoDataLayout, mBankListLayout and mAdapter, so
			// these views must exist by the time it arrives.
			queryBankCardRecord();
		
	}
	
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.receive_select_card_type);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(getString(R.string.complete));
		btn_right.setTextColor(getResources().getColor(R.color.a262626));
		btn_right.setPadding(0, 0, 20, 0);
		mContext = this;
		setTopText(getString(R.string.select_card_type_tv));
		mBankList = (ListView) findViewById(R.id.receive_bank_list);
		mNoDataLayout = (LinearLayout) findViewById(R.id.receive_no_data_layout);
		mBankListLayout = (LinearLayout) findViewById(R.id.receive_bank_list_layout);
		//设置Adapter
		mAdapter = new SelectBankListAdapter(mContext);
		mBankList.setAdapter(mAdapter);
	}
	
	@Override
	protected void initData() {
		super.initData();
		bank = mAddBankInfo.getBankName();
	}

	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(this);
		mBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// The size check ignores taps on positions outside the loaded list, including any
				// tap made before the query has filled mListInfo.
				if(mListInfo != null && mListInfo.size() > position){
					bankName = mListInfo.get(position).getBankName();
					if(mAdapter != null){
						mAdapter.setIndex(position);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for (DataPacket dataPacket : dataLists ) {
			// Only a packet whose exact class is AddBankInfo matches, since a subclass fails this
			// equals test; if several match, the last one is kept.
			if(dataPacket.getClass().equals(AddBankInfo.class)){
				mAddBankInfo = (AddBankInfo) dataPacket;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btn_right) {
			// The launching intent is reused as the result, so its own extras go back along with
			// bankName.
			Intent mIntent = getIntent();
			mIntent.putExtra("bankName", bankName);
			if(TextUtils.isEmpty(bankName)){
				ToastUtil.Show("请选择银行", mContext);
			}else{
				setResult(RESULT_OK, mIntent);
				finish();
			}
			
			
		}
	}
	
	/**
	 * 支持银行列表查询
	 */
	public void queryBankCardRecord() {
		new HttpRequest(mContext) {

			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				
				if (551001 == respCode) {// 成功
					mNoDataLayout.setVisibility(View.GONE);
					mBankListLayout.setVisibility(View.VISIBLE);
					mSupportBankInfo = (QuerySupportBankInfo) XmlUtil.getXmlObject(response,
							QuerySupportBankInfo.class, "column");
					if (mSupportBankInfo != null) {
						mListInfo = mSupportBankInfo.getQuerySupportBankListInfo();
						if (mListInfo != null) {
							// 选中与上一页银行名称相同的项
							for (int i = 0; i < mListInfo.size(); i++) {
								// setIndex runs for each match in list order, so with duplicate
								// names the last match is the final call. For example, names [A,
								// B, A] with bank A give setIndex(0) and then setIndex(2). A null
								// bank never equals a name.
								if(mListInfo.get(i).getBankName().equals(bank)){
									bankName = bank;
									mAdapter.setIndex(i);
								}
							}
							// The data goes to the adapter after the index is set, and a single
							// notify redraws both.
							mAdapter.setData(mListInfo);
							mAdapter.notifyDataSetChanged();
						}
					}
				}else if(551018 == respCode) {
					// This response code shows the empty-state layout instead of the list; any
					// code other than the two handled here shows errorInfo in a one-button dialog.
					mNoDataLayout.setVisibility(View.VISIBLE);
					mBankListLayout.setVisibility(View.GONE);
				}else {
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
							getString(R.string.sure), true);
				}
			}

			@Override
			public Object[] getEncryptionParam() {
				// Builds the request bean, which the parsed response later replaces in
				// mSupportBankInfo. The array holds the request code, the request field names, the
				// matching bean property names and the bean.
				mSupportBankInfo = new QuerySupportBankInfo();
				mSupportBankInfo.setCardType(cardType);
				return new Object[] { "shopMall062",
						new String[] { "cardType" },
						new String[] { "cardType" }, mSupportBankInfo };
			}

			@Override
			public String method() {
				return "queryBankCardRecord";
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
						getString(R.string.sure), true);
			}
		}.startWebServerToHttp();
	}
}
