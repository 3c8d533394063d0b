/*
 * Shows the details of one credit card repayment order. The order bean comes from the previous
 * screen, or the order id comes from the intent extra "orderId". The order id is sent to the
 * detail query. On success the first row of the reply replaces the bean and the views are filled
 * from it. The order state and its description shown on screen come from the bean passed in, not
 * from the query reply.
 */
package com.telsaren.TddPay.activity.appreciationservice.creditcardpayment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.CreditCardOften;
import com.telsaren.TddPay.bean.CreditCardOftenList;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;

/**
 * 信用卡还款订单详情*/
public class CreditCardPaymentDetailsActivity extends BaseActivity {

	private TextView tv_refundmoney;
	private TextView tv_freemoney;
	private TextView tv_transactionmoney;
	private TextView tv_repaymentway;
	private TextView tv_cardno;
	private TextView tv_tradeordercreatetime;
	private TextView tv_tradeorderno;
	private CreditCardOften creditCardOften;
	private TextView tv_creditcardoftendetails_name;
	private ImageView iv_creditcardoftendetails_imag;
	private TextView tvcreditcardoftendetails_info;
	private CreditCardOftenList creditCardOftenList;
	/**
	 * May be set from the intent extra in initData or from the passed bean in
	 * receiveDataFromPrevious. The request sends whatever value the field holds when its
	 * parameters are built.
	 */
	private String orderId;
	private TextView tv_creditcardorderstate;
	/**
	 * Copied from the passed-in bean only, so the query reply never changes the state or its
	 * description.
	 */
	private String orderstate;
	private TextView tv_creditcardtradestatedes;
	private String odestatededes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.creditcardpaymentdetails);
		setTopText(getString(R.string.paymentDetails));

		tv_refundmoney = (TextView) findViewById(R.id.tv_refundmoney);
		tv_freemoney = (TextView) findViewById(R.id.tv_freemoney);
		tv_transactionmoney = (TextView) findViewById(R.id.tv_transactionmoney);
		tv_repaymentway = (TextView) findViewById(R.id.tv_repaymentway);
		tv_cardno = (TextView) findViewById(R.id.tv_cardno);
		tv_tradeordercreatetime = (TextView) findViewById(R.id.tv_tradeordercreatetime);
		tv_tradeorderno = (TextView) findViewById(R.id.tv_tradeorderno);
		iv_creditcardoftendetails_imag = (ImageView)findViewById(R.id.iv_creditcardoftendetails_imag);
		tv_creditcardoftendetails_name = (TextView)findViewById(R.id.tv_creditcardoftendetails_name);
		tvcreditcardoftendetails_info = (TextView)findViewById(R.id.tvcreditcardoftendetails_info);
		
		tv_creditcardorderstate = (TextView) findViewById(R.id.tv_creditcardorderstate);
		tv_creditcardtradestatedes = (TextView) findViewById(R.id.tv_creditcardtradestatedes);
	}
	
	/**
	 * 填充数据*/
	private void setUI(){
		
		// Reads every field from creditCardOften, so it must run after the detail reply has
		// replaced that bean; it is called only from the success branch.
		ImageLoader.getInstance().displayImage(creditCardOften.getBankLogo(), iv_creditcardoftendetails_imag);
		
		// Each amount goes through JudgmentLegal.formatMoney with the pattern "0.00", the raw
		// value and 100.0.
		tv_refundmoney.setText(JudgmentLegal.formatMoney("0.00", creditCardOften.getReceiveAmount(), 100.0));
		tv_freemoney.setText(JudgmentLegal.formatMoney("0.00", creditCardOften.getPoundage(), 100.0));
		tv_transactionmoney.setText(JudgmentLegal.formatMoney("0.00", creditCardOften.getTradeAmount(), 100.0));

		// Receive type code 1001 shows the real-time arrival string, 1002 shows T+1 and 1003 shows
		// T+2. Any other code leaves the view's text unchanged.
		if(creditCardOften.getReceiveType().equals("1001")){
			
			tv_repaymentway.setText(getString(R.string.Realtimearrival));
		}else if(creditCardOften.getReceiveType().equals("1002")){
			
			tv_repaymentway.setText("T+1");
		}else if(creditCardOften.getReceiveType().equals("1003")){
			
			tv_repaymentway.setText("T+2");
		}
		
		tv_cardno.setText(creditCardOften.getPayNum());
		tv_tradeordercreatetime.setText(creditCardOften.getTradeTime());
		tv_tradeorderno.setText(creditCardOften.getOrderId());
		tv_creditcardoftendetails_name.setText(creditCardOften.getBankName());
		// The state label and description set after this come from orderstate and odestatededes,
		// captured from the passed bean, with the state code turned into text by BaseUtil.
		tvcreditcardoftendetails_info.setText(creditCardOften.getCreditNum());
		
		//订单状态
		tv_creditcardorderstate.setText(BaseUtil.creditcardPaymentOrderState(orderstate));
		//订单状态描述
		tv_creditcardtradestatedes.setText(odestatededes);
	}

	@Override
	protected void initData() {
		// The extra is read before the parent's initData runs.
		orderId = getIntent().getStringExtra("orderId");
		super.initData();
	}
	
	/**
	 * 查询信用卡还款记录详情信息*/
	private void requestData(){
		
		new HttpRequest(this){

			@Override
			public String method() {
				
				return "queryCreditRepayRecordDetails";
			}

			@Override
			public Object[] getEncryptionParam() {
				
				if(creditCardOften == null){
					
					creditCardOften = new CreditCardOften();
				}
				
				// The shared bean is reused, or created if none was passed, and only its order id
				// is named as a request field.
				creditCardOften.setOrderId(orderId);
				
				return new Object[] { "shopMall2001", new String[] { "orderId" }, new String[] { "orderId" }, creditCardOften };
			}

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				
				if(respCode == 551001){
					
					creditCardOftenList = (CreditCardOftenList) XmlUtil.getXmlObject(response, CreditCardOftenList.class, "column");

					// Only the first parsed row is used; it replaces the bean passed in, so later
					// reads in setUI see the server's copy.
					creditCardOften = creditCardOftenList.getCreditCardOftenList().get(0);
					
					setUI();
				}else{
					
					// Any code other than 551001 shows the server's error text in a one-button
					// dialog, and the views stay empty.
					NewDialogUtil.showOneBtnDialog(CreditCardPaymentDetailsActivity.this, errInfo, null, getString(R.string.sure), true);
				}
				
			}

			@Override
			public void failured(String errorInfo) {
				
				NewResultDialog dialog = new NewResultDialog(CreditCardPaymentDetailsActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				
				super.onclickByRuqestFail(false, false);
			}
		}.startWallet();
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		
		// The first packet must be a CreditCardOften; its order id, trade state and state
		// description are kept for the request and for the state labels.
		creditCardOften = (CreditCardOften)dataLists.get(0);
		orderId = creditCardOften.getOrderId();
		
		//订单状态
		orderstate = creditCardOften.getTradeState();
		//订单描述
		odestatededes = creditCardOften.getTradeStateDes();
	}
}
