/*
 * Lets the user pick a bank from a list fetched from the server, then returns the chosen bank name
 * and a card-type label to the calling screen. onCreate starts the queryBankCardRecord request,
 * and a successful reply fills mListInfo and the adapter. Tapping a row takes bankName from
 * mListInfo and highlights that row, and the right-hand button then returns both values with
 * RESULT_OK. The row listener and the button both depend on mListInfo and bankName, which stay
 * null until a list arrives and a row is tapped.
 */
package com.telsaren.TddPay.activity.total.setupguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.SupportBankListAdapter;
import com.telsaren.TddPay.bean.QuerySupportBankInfo;
import com.telsaren.TddPay.bean.QuerySupportBankListInfo;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.List;

/** 设置向导，选择所属银行界面
 * 1.查询银行列表
 */
public class SetupSelectBankActivity extends BaseActivity {
	
	private ListView mBankList;
	private Context mContext;
	private SupportBankListAdapter mAdapter;
	/**查询银行的记录*/
	private QuerySupportBankInfo mSupportBankInfo;
	/**银行列表数据*/
	private List<QuerySupportBankListInfo> mListInfo;
	
	/**卡类型 1001:储蓄卡  1002:信用卡*/
	private String cardType="1001";
	/**
	 * Null until a row is tapped; the complete button refuses to finish while it is empty.
	 */
	private String bankName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		queryBankCardRecord();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_setup_select_bank);
		setTopText(getString(R.string.select_card_type_tv));
		mBankList = (ListView) findViewById(R.id.bank_list);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(getString(R.string.complete));
		btn_right.setTextColor(getResources().getColor(R.color.a262626));
		btn_right.setPadding(0, 0, 20, 0);
		
		// mContext is assigned here and later passed to the adapter, the request, toasts and
		// dialogs.
		mContext=this;
		mAdapter = new SupportBankListAdapter(mContext);
		mBankList.setAdapter(mAdapter);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		btn_right.setOnClickListener(this);
		mBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				//当前开启了银行列表获取
				if(mListInfo!=null && mListInfo.size()>position){
					// The size check ignores taps before the list has loaded or past its end; e.g.
					// with 5 banks, position 5 is ignored.
					bankName=mListInfo.get(position).getBankName();
					if (mAdapter != null) {
						// Passes the tapped position to the adapter, and notifyDataSetChanged
						// redraws the rows so the selection shows.
						mAdapter.setIndex(position);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v==btn_right){//点击完成，返回传递银行名称和卡类型
			// Reuses the starting Intent as the result, so extras it arrived with travel back
			// alongside bankName and cardType.
			Intent mIntent=getIntent();
			mIntent.putExtra("bankName", bankName);
			if(JudgmentLegal.isNull(bankName)){
				ToastUtil.Show("请选择银行", mContext);
			}else{
				// Turns the code into a localized label: "1001" gives the deposit-card string and
				// "1002" the credit-card string; any other value adds no cardType extra.
				if("1001".equals(cardType)){
					mIntent.putExtra("cardType", getString(R.string.deposit_card));
				}
				if("1002".equals(cardType)){
					mIntent.putExtra("cardType", getString(R.string.credit_card));
				}
				setResult(RESULT_OK, mIntent);
				finish();
			}
		}
	}
	
	/**
	 * 功能描述 :				查询支持的银行列表并绑定到界面上
	 */
	public void queryBankCardRecord(){
		new HttpRequest(mContext) {
			
			@Override
			public void responseXML(int respCode, String errorInfo, String response)
					throws Exception {
				// On success the XML reply is parsed into QuerySupportBankInfo and its list
				// becomes the adapter data; a null bean or null list leaves the shown list
				// unchanged.
				if (551001 == respCode) { // 提交成功
					mSupportBankInfo = (QuerySupportBankInfo) XmlUtil.getXmlObject(response, QuerySupportBankInfo.class, "column");
					if (mSupportBankInfo != null) {
						mListInfo = mSupportBankInfo.getQuerySupportBankListInfo();
						if (mListInfo != null) {
							mAdapter.setData(mListInfo);
							mAdapter.notifyDataSetChanged();
						}
					}
				}else if(551018==respCode){
					// Code 551018 shows the same failure dialog as failured; every other code
					// shows the server's errorInfo in a one-button dialog.
					NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
					dialog.show();
				}else {// 提交失败
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, getString(R.string.sure), true);
				}
			}
			
			@Override
			public Object[] getEncryptionParam() {
				// Builds a fresh request bean holding only cardType; the returned array pairs an
				// identifier string with two field-name lists naming cardType and the bean that
				// supplies its value.
				mSupportBankInfo = new QuerySupportBankInfo();
				/**卡类型 1001:储蓄卡  1002:信用卡*/
				mSupportBankInfo.setCardType(cardType);
				return new Object[] { "shopMall062", new String[] { "cardType" },
						new String[] { "cardType" }, mSupportBankInfo };
			}
			
			@Override
			public String method() {
				return "queryBankCardRecord";
			}
			
			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
		}.startWebServerToHttp();
	}
}
