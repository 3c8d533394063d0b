/*
 * Loads the user's saved credit card repayment entries into a list and lets the user pick one or
 * delete one. Picking an entry puts it into the launching intent under "creditCardOften", sets
 * RESULT_OK and closes the screen. Deleting goes through the public updateDelect, which stores the
 * id and sends the delete request. On success that entry is dropped from the local list and the
 * adapter is rebuilt. When the list becomes empty, the screen shows the load-failed state.
 */
package com.telsaren.TddPay.activity.appreciationservice.creditcardpayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.CreditCardPaymentAdapter;
import com.telsaren.TddPay.bean.CreditCardOften;
import com.telsaren.TddPay.bean.CreditCardOftenList;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.MyLayout;
import com.telsaren.TddPay.view.NewResultDialog;

/**
 * 信用卡历史还款记录*/
public class CreditCardOftenActivity extends BaseActivity {

	private ListView listView;
	private CreditCardOften creditCardOften;
	private CreditCardPaymentAdapter adapter;
	private CreditCardOftenList creditCardOftenList;
	private MyLayout myLayout;
	/**
	 * Id of the entry being deleted; set by updateDelect and read both when the delete request is
	 * built and when its response is handled.
	 */
	private String cardInfoId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getHistory();
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		
		setCenterView(R.layout.activity_creditcardpayment_historypayee);
		setTopText(getString(R.string.common_credit_card));
		
		listView = (ListView)findViewById(R.id.lv_list);
		myLayout = (MyLayout)findViewById(R.id.mylayout);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The clicked row is taken from the list the adapter was built from. Clicks can
				// only arrive after a successful load has set the adapter, so the list is filled
				// by then.
				creditCardOften = creditCardOftenList.getCreditCardOftenList().get(position);
				
				// The chosen bean goes back on the intent this screen was started with, so the
				// caller gets it in its result.
				Intent intent = getIntent();
				intent.putExtra("creditCardOften", creditCardOften);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		
	}
	
	/**
	 * 更新数据源
	 * @param cardInfoId
	 */
	public void updateDelect(String cardInfoId) {
		// The id must be stored before deleteHistory runs, because the request parameters and the
		// response handler both read this field.
		this.cardInfoId = cardInfoId;
		deleteHistory();
	}
	
	/**
	 * 获取历史信用卡记录*/
	private void getHistory(){
		
		new HttpRequest(this){

			@Override
			public String method() {
				
				return "queryHistoryCreditRepayRecord";
			}

			@Override
			public Object[] getEncryptionParam() {
				
				if(creditCardOften == null){
					
					creditCardOften = new CreditCardOften();
				}
				
				// The history query sends no named fields, so both name arrays are empty.
				return new Object[] { "shopMall2002", new String[] {  }, new String[] {  }, creditCardOften };
			}

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				
				if(respCode == 551001){
					
					creditCardOftenList = (CreditCardOftenList) XmlUtil.getXmlObject(response, CreditCardOftenList.class, "column");
					
					// The adapter is built fresh from the parsed list, with false as its third
					// argument, and the list view is then handed to myLayout for its scroll
					// handling.
					adapter = new CreditCardPaymentAdapter(CreditCardOftenActivity.this, creditCardOftenList.getCreditCardOftenList(), false);
					listView.setAdapter(adapter);
					myLayout.setScrollEvent(listView);
				}else if(respCode == 551018){
					// 551018 shows the load-failed state with the server's message instead of a
					// dialog.
					loadFailed(errInfo);
				}else{
					NewDialogUtil.showOneBtnDialog(CreditCardOftenActivity.this, errInfo, null, getString(R.string.sure), true);
				}
				
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(CreditCardOftenActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				
				// Passes false for both close flags, unlike the fee list screen, which passes
				// true.
				super.onclickByRuqestFail(false, false);
			}
			
		}.startWallet();
	}
	
	/**
	 * 删除历史信用卡记录*/
	private void deleteHistory(){
		
		new HttpRequest(this){

			@Override
			public String method() {
				return "delHistoryCreditRepayRecord";
			}

			@Override
			public Object[] getEncryptionParam() {
				
				if(creditCardOften == null){
					
					creditCardOften = new CreditCardOften();
				}
				
				creditCardOften.setCardInfoId(cardInfoId);
				
				return new Object[] { "shopMall2003", new String[] { "cardInfoId" }, new String[] { "cardInfoId" }, creditCardOften };
			}

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				
				if(respCode == 551001){
					
					// Compares each stored entry's id with the deleted id. With three entries and
					// the match at index 1, index 1 is removed, leaving two rows.
					for(int i=0;i<creditCardOftenList.getCreditCardOftenList().size();i++){
						
						if(cardInfoId.equals(creditCardOftenList.getCreditCardOftenList().get(i).getCardInfoId())){
							
							creditCardOftenList.getCreditCardOftenList().remove(i);
						}
					}
					
					// The adapter is rebuilt from the trimmed list rather than just notified.
					adapter = new CreditCardPaymentAdapter(CreditCardOftenActivity.this, creditCardOftenList.getCreditCardOftenList(), false);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					
					// Once the last entry is gone, the load-failed state is shown, passed the raw
					// response text.
					if(creditCardOftenList.getCreditCardOftenList().size() == 0){
						loadFailed(response);
					}
				}else{
					NewDialogUtil.showOneBtnDialog(CreditCardOftenActivity.this, errInfo, null, getString(R.string.sure), true);
				}
				
			}

			@Override
			public void failured(String errorInfo) {

				NewResultDialog dialog = new NewResultDialog(CreditCardOftenActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				
				super.onclickByRuqestFail(false, false);
			}
			
		}.startWallet();
	}
}
