/*
 * Shows a paged list of credit card repayment fee records, loads one more page on each pull, and
 * can replace the list with records matching a typed bank name. Pages build up in creditCardOList.
 * pageNum goes up before each request and goes back down on a transport failure. The paging
 * request and the search request reuse one bean, creditCardOften, filling in their own fields
 * before each send. The adapter is attached to the list view only when page 1 succeeds; later
 * pages only notify it.
 */
package com.telsaren.TddPay.activity.appreciationservice.creditcardpayment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.CreditCardFactorageAdapter;
import com.telsaren.TddPay.bean.CreditCardOften;
import com.telsaren.TddPay.bean.CreditCardOftenList;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.PullToRefreshListView;
import com.telsaren.TddPay.view.ResultDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡还款手续费一览表*/
public class CreditCardFactorageActivity extends BaseActivity {
	
	private CreditCardOftenList creditCardOftenList;
	/**
	 * Holds every row loaded so far across pages; tempList holds only the rows from the latest
	 * response.
	 */
	private List<CreditCardOften> creditCardOList;
	private List<CreditCardOften> tempList;
	/**
	 * Created lazily and shared by both requests, so a field set by one request is still set when
	 * the other builds its parameters.
	 */
	private CreditCardOften creditCardOften;
	private PullToRefreshListView listView;
	private EditText et_choosebank_search;
	private CreditCardFactorageAdapter mAdapter;
	
	private String creditName;
	/**
	 * One-based page index; the first request sends 1 and each pull raises it before asking again.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestData();
	}
	
	@Override
	protected void initData() {
		super.initData();
		creditCardOList = new ArrayList<CreditCardOften>();
		tempList = new ArrayList<CreditCardOften>();
	}

	@Override
	protected void initUI() {
		super.initUI();
		
		setCenterView(R.layout.creditcardfactorage);
		setTopText("信用卡还款手续费一览表");
		
		listView = (PullToRefreshListView)findViewById(R.id.lv_list);
		et_choosebank_search = (EditText)findViewById(R.id.et_choosebank_search);
		mAdapter =  new CreditCardFactorageAdapter(this);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener()
		{
		    public void onRefresh()
		    {
		    	// A pull here loads the next page rather than reloading the list: after page 1 the
		    	// next request asks for page 2 with pageSize 10.
		    	pageNum++;
		    	requestData();
		    }
		});
		
		et_choosebank_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action key is handled. A blank or whitespace-only entry shows a
				// toast instead of searching, and the listener returns false in every case.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					if(et_choosebank_search.getText().toString().trim() != null && !et_choosebank_search.getText().toString().trim().equals("")){
						RecordByCreditName();
					}else{
						toastPlay(getString(R.string.creditcardbankNo),CreditCardFactorageActivity.this);
					}
				}
				return false;
			}
		});
	}
	
	/**
	 * 信用卡还款手续费一览表*/
	private void requestData(){
		
		new HttpRequest(this){

			@Override
			public String method() {
				
				return "queryCreditRepayPoundageRecord";
			}

			@Override
			public void start() {
				
			}

			@Override
			public Object[] getEncryptionParam() {
				
				if(creditCardOften == null){
					
					creditCardOften = new CreditCardOften();
				}
				
				creditCardOften.setPageNum(pageNum+"");
				creditCardOften.setPageSize(pageSize+"");
				
				// The two name arrays list which fields of the bean go into the request, here the
				// page number and page size set just above.
				return new Object[] { "shopMall2012", new String[] { "pageNum","pageSize" }, new String[] { "pageNum","pageSize"}, creditCardOften };
			}

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				
				DialogUtil.dismissDialog();
				
				// On 551001 the XML "column" elements are parsed into beans and appended to the
				// rows already loaded.
				if(respCode == 551001){
					
					creditCardOftenList = (CreditCardOftenList) XmlUtil.getXmlObject(response, CreditCardOftenList.class, "column");
					
					tempList = creditCardOftenList.getCreditCardOftenList();
					creditCardOList.addAll(tempList);
					mAdapter.setDate(creditCardOList);
					
					// The check uses the rows of this page. For example, 7 rows on page 1 marks
					// the list complete, and so does a page of 3 after a page of 10.
					if (tempList.size() < pageSize) {
						listView.onRefreshComplete("已加载完所有数据", true);
					} else {
						listView.onRefreshComplete("上拉加载更多", false);
					}
					
					// Page 1 attaches the adapter to the list view; every later page only asks the
					// already attached adapter to redraw.
					if(pageNum == 1){
						listView.setAdapter(mAdapter);
					}else{
						mAdapter.notifyDataSetChanged();
					}
					
				}else if(respCode == 551018){
					
					// A 551018 response marks the list complete only when some rows are already
					// shown; on an empty first page the list state is left unchanged.
					if(creditCardOList.size() != 0){
						
						listView.onRefreshComplete("已加载完所有数据", true);
					}
				}else{
					
					NewDialogUtil.showOneBtnDialog(CreditCardFactorageActivity.this, errInfo, null, getString(R.string.sure), true);
				}
			}

			@Override
			public void failured(String errorInfo) {
				
				// A transport failure puts the list into its no-data state, and the page
				// number goes back so the next pull asks for the same page again.
				if (pageNum > 1) {
					pageNum--;
				}
				listView.onRefreshNoData(true);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(true, true);
			}
		}.startWallet();
	}
	
	/**
	 * 根据输入的发卡行匹配历史记录*/
	private void RecordByCreditName(){
		
		// Asks for records matching the trimmed search text and, on success, replaces all loaded
		// rows with the result.
		new HttpRequest(this){

			@Override
			public String method() {
				
				return "queryRecordByCreditName";
			}

			@Override
			public void start() {
				
				super.start();
			}

			@Override
			public Object[] getEncryptionParam() {
				
				if(creditCardOften == null){
					
					creditCardOften = new CreditCardOften();
				}
				
				// The text is read again when the parameters are built, so it is the field's value
				// at send time that gets searched.
				creditName = et_choosebank_search.getText().toString().trim();
				
				creditCardOften.setCreditName(creditName);
				return new Object[] { "shopMall2013", new String[] { "creditName" }, new String[] { "creditName" }, creditCardOften };
			}

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				
				DialogUtil.dismissDialog();
				
				if(respCode == 551001){
					
					creditCardOftenList = (CreditCardOftenList) XmlUtil.getXmlObject(response, CreditCardOftenList.class, "column");
					
					tempList = creditCardOftenList.getCreditCardOftenList();
					// Clearing first makes the search result replace the paged rows instead of
					// adding to them; pageNum is left as it was.
					creditCardOList.clear();
					creditCardOList.addAll(tempList);
					mAdapter.notifyDataSetChanged();
				}else if(respCode == 551018){
					
					// Both non-success branches show the server's error text in a one-button
					// dialog.
					NewDialogUtil.showOneBtnDialog(CreditCardFactorageActivity.this, errInfo, null, getString(R.string.sure), true);
				}else{
					
					NewDialogUtil.showOneBtnDialog(CreditCardFactorageActivity.this, errInfo, null, getString(R.string.sure), true);
				}
			}

			@Override
			public void failured(String errorInfo) {
				
				ResultDialog dialog = new ResultDialog(CreditCardFactorageActivity.this, ResultDialog.TYPE_SYSTEM_ERROR);
				dialog.setErrorCode(errorInfo);
				dialog.show();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(true, true);
			}
		}.startWallet();
	}
}
