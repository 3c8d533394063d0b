/*
 * Repayment result screen. initUI loads the result layout and title and binds five text views
 * (name, bill and due-date info, repayment amount, transaction amount, card number) and an image.
 * onCreate only defers to the base class, and no data is read from the intent.
 */
package com.telsaren.TddPay.activity.appreciationservice.creditcardpayment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

public class CreditCardPaymentResultActivity extends BaseActivity{
	
	private TextView tv_creditcardoftenresult_name,
    				 tvcreditcardoftenresult_info,//账单日和还款日信息
    				 tv_refundmoney,//还款金额
    				 tv_transactionmoney,//交易金额
    				 tv_paymentcardno;//还款卡号
	
	private ImageView iv_creditcardoftenresult_imag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.creditcardpaymentresult);
		setTopText(getString(R.string.creditcardpayment));
		
		// Each lookup depends on these ids existing in the creditcardpaymentresult layout set just
		// above.
		tv_creditcardoftenresult_name=(TextView)findViewById(R.id.tv_creditcardoftenresult_name);
		tvcreditcardoftenresult_info=(TextView)findViewById(R.id.tvcreditcardoftenresult_info);
		tv_refundmoney=(TextView)findViewById(R.id.tv_refundmoney);
		tv_transactionmoney=(TextView)findViewById(R.id.tv_transactionmoney);
		tv_paymentcardno=(TextView)findViewById(R.id.tv_paymentcardno);
		iv_creditcardoftenresult_imag=(ImageView)findViewById(R.id.iv_creditcardoftenresult_imag);
	}
	
	
	/**
	 * Resets all five bound text views to empty strings; initUI must have run first or the fields
	 * are still null.
	 */
	private void setUI(){
		tv_creditcardoftenresult_name.setText("");
		tvcreditcardoftenresult_info.setText("");
		tv_refundmoney.setText("");
		tv_transactionmoney.setText("");
		tv_paymentcardno.setText("");
	}
}
