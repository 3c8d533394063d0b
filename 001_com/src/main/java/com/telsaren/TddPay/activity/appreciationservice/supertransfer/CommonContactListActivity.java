/*
 * Shows the user's saved transfer accounts and lets them be deleted one at a time. On creation it
 * sends the queryHistoryTransferRecord request. A 551001 reply is parsed into a card list, which
 * is kept in mListInfo and handed to the adapter. updateUI stores a card id and starts
 * delHistoryTransferRecord; a successful delete removes the matching entry from that same
 * mListInfo, so the screen only changes after a query has filled the list. Code 551018 and request
 * failures show a failure dialog, and any other code shows the server's error text.
 */
package com.telsaren.TddPay.activity.appreciationservice.supertransfer;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.CommonContactListAdapter;
import com.telsaren.TddPay.bean.HistoryTransferUserCardInfo;
import com.telsaren.TddPay.bean.HistoryTransferUserCardListInfo;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.List;

/**
 * 常用交易账号列表
 */
public class CommonContactListActivity extends BaseActivity {
	private ListView mCommonContactListView;//常用交易账号列表
	private CommonContactListAdapter mAdapter;
	private Context mContext;
	private HistoryTransferUserCardInfo mHistoryTransferUserCardInfo;//常用账户列表结果对象
	private HistoryTransferUserCardListInfo mHistoryTransferUserCardListItemInfo;//删除常用卡的参数
	private String cardInfoId;//银行卡信息ID
	/**
	 * List from the last successful query; a successful delete removes rows from it in place
	 * before notifying the adapter.
	 */
	private List<HistoryTransferUserCardListInfo> mListInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The query is sent right after base setup, and its callbacks use mContext and mAdapter,
		// which initData sets.
		queryHistoryTransferRecord();
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_common_contact_list);
		setTopText(getString(R.string.common_credit_card));
		mCommonContactListView= (ListView)findViewById(R.id.common_contact_listView);
		// mAdapter is built in initData, so initData must have run before this for the list to get
		// a non-null adapter.
		mCommonContactListView.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {
		super.initData();
		mContext=this;
		// The adapter is given the screen width in pixels, read from the default display.
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mAdapter=new CommonContactListAdapter(mContext, dm.widthPixels);
	}
	
	/**
	 * 更新UI界面
	 */
	public void updateUI(String cardInfoId) {
		// The id is kept in a field because the delete request reads it twice: once when its
		// parameters are built and again when the reply arrives to find the matching row. Each
		// request keeps its own copy, so a second call does not change an earlier request.
		this.cardInfoId=cardInfoId;
		delHistoryTransferRecord();
	}
	
	/**
	 * 查询历史转账记录
	 */
	public void queryHistoryTransferRecord() {
		// The overrides give the request's code, parameters and method name, and handle the reply
		// in responseXML or a failure in failured.
		HttpRequest xmlRequest = new HttpRequest(mContext) {

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// 551001 is handled as success, and the reply's column elements are parsed into a
				// HistoryTransferUserCardInfo.
				if (551001 == respCode) {
					mHistoryTransferUserCardInfo=(HistoryTransferUserCardInfo)XmlUtil.getXmlObject(response, HistoryTransferUserCardInfo.class, "column");
					if(mHistoryTransferUserCardInfo!=null){
						mListInfo=mHistoryTransferUserCardInfo.getHistoryTransferUserCardListInfo();
						mAdapter.setData(mListInfo);	
						mAdapter.notifyDataSetChanged();
					}
				} else if (551018 == respCode) {
					NewResultDialog mResultDialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
					mResultDialog.show();
				} else {
					NewDialogUtil.showOneBtnDialog(mContext,errorInfo,null,getString(R.string.sure), true);
				}
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog mResultDialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				mResultDialog.show();
			}

			@Override
			public Object[] getEncryptionParam() {
				// No field names and no bean are given, so the query sends nothing beyond its
				// code.
				return new Object[]{"shopMall2008",null,null,null};
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return "queryHistoryTransferRecord";
			}

		};
		xmlRequest.startWallet(false);
	}
	
	/**
	 * 删除历史转账记录
	 */
	public void delHistoryTransferRecord() {
		final String delCardInfoId=cardInfoId;
		HttpRequest xmlRequest = new HttpRequest(mContext) {

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				if (551001 == respCode) {
					ToastUtil.Show("删除成功",mContext);
					// Rows are removed only when a list is loaded and the id is non-empty; the
					// success toast is shown either way.
					if(mListInfo!=null&&delCardInfoId!=null&&!"".equals(delCardInfoId)){
						for(int i=0;i<mListInfo.size();i++){
							// Rows are matched by plain string equality on cardInfoId.
							if(delCardInfoId.equals(mListInfo.get(i).getCardInfoId())){
								mListInfo.remove(i);
							}
						}
					}
					// The adapter is notified even when no row was removed.
					if(mAdapter!=null){
						mAdapter.notifyDataSetChanged();
					}
				} else if (551018 == respCode) {
					NewResultDialog mResultDialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
					mResultDialog.show();
				} else {
					NewDialogUtil.showOneBtnDialog(mContext,errorInfo,null,getString(R.string.sure), true);
				}
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog mResultDialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				mResultDialog.show();
			}
			
			@Override 
			public Object[] getEncryptionParam() {
				mHistoryTransferUserCardListItemInfo=new HistoryTransferUserCardListInfo();
				mHistoryTransferUserCardListItemInfo.setCardInfoId(delCardInfoId);
				// Only cardInfoId is sent. It is read from a new bean that holds the id this
				// request was made for.
				return new Object[]{"shopMall2009",new String[]{"cardInfoId"},new String[]{"cardInfoId"},mHistoryTransferUserCardListItemInfo};
			}
			
			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return "delHistoryTransferRecord";
			}

		};
		xmlRequest.startWallet(false);
	}
	
	
}
