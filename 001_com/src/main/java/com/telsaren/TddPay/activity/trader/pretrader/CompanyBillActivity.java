/*
 * Shows a text field for a company invoice name and returns it to the calling activity. On
 * confirm, a blank entry shows a toast and the screen stays open; otherwise the name and the
 * item_detail string go back under the keys companyInvoice and invoiceContent, which
 * BillInformationActivity reads in onActivityResult.
 */
package com.telsaren.TddPay.activity.trader.pretrader;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;

//商家  输入公司抬头弹窗
public class CompanyBillActivity extends BaseActivity {
    private EditText mEtBill;
    private Button mCompanySureBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/*
	 * ========================================
	 *            初始化UI
	 * ========================================
	 */
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.company_bill);
		mEtBill=(EditText)findViewById(R.id.et_bill);
    	setTopText(getString(R.string.company_invoice));
    	mCompanySureBtn=(Button)findViewById(R.id.company_sure_btn);
	}
	/*
	 * ========================================
	 *            初始化监听
	 * ========================================
	 */
	@Override
	protected void initListener() {
		super.initListener();
	    mEtBill.setOnEditorActionListener(new TextView.OnEditorActionListener(){
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
        	// 拦截回车键
        	if (event != null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER) {
        		// Returning true consumes Enter key events so they have no further effect; editor
        		// actions that come with no key event, such as an IME action button, return false
        		// and get the default handling.
        		return true;
                    }  
             return false;  
           }
    			});
	    mCompanySureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check is made on the trimmed text. Input of only spaces is rejected here
				// and never returned as an empty name.
				if("".equals(mEtBill.getText().toString().trim())||null==mEtBill.getText().toString())
				{
					toastPlay(getString(R.string.input_company_invoice), CompanyBillActivity.this);
					return;
				}
				// The launching Intent is reused as the result, so any extras the caller put in it
				// are kept.
				Intent intent=getIntent();
				intent.putExtra("companyInvoice", mEtBill.getText().toString().trim());
				intent.putExtra("invoiceContent", getString(R.string.item_detail));
				setResult(RESULT_OK, intent);
				finish();
				
			}
		});
	}
}
