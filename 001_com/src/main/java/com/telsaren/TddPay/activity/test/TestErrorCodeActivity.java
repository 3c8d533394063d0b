/*
 * Lets a tester type a numeric error code and shows two lookups of it. The first comes from
 * CheckErrorCode, or is a notice when its data is empty. The second comes from
 * _global.GetErrorDescriptionForErrCode. Views are found in initUI and the click listener is
 * attached in initListener, so initUI must run first or btn_errorCode is null.
 */
package com.telsaren.TddPay.activity.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.util.ErrorCode.CheckErrorCode;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

/**
 * 
 * 测试错误码对应的业务含义
 */
public class TestErrorCodeActivity extends BaseActivity{
	private Button btn_errorCode;
	private EditText editText1;
	private TextView textView2;
	private TextView TextView01;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	

	
	/**
	 * 初始化UI
	 */
	protected void initUI(){
		super.initUI();
		setCenterView(R.layout.testerrorcode);
		btn_errorCode = (Button) findViewById(R.id.button1);
		editText1 = (EditText) findViewById(R.id.editText1);
		textView2 = (TextView) findViewById(R.id.textView2);
		TextView01 = (TextView) findViewById(R.id.TextView01);
	}
	/**
	 * 设置监听器
	 */
	protected void initListener(){
		super.initListener();
		btn_errorCode.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == btn_errorCode){
			// Length is checked before emptiness on the trimmed text, so at most six characters
			// reach parseInt; these always fit in an int, but non-digit input such as abc throws
			// NumberFormatException.
			if(editText1.getText().toString().trim().length()>6){
				toastPlay("输入的验证码过长，请检查验证码是否正确", TestErrorCodeActivity.this);
			}//判断验证码位数
			else if(JudgmentLegal.isNull(editText1.getText().toString().trim())){
				toastPlay("不能为空", TestErrorCodeActivity.this);
			}//验证码不能为空
			else {
				int errorcode=Integer.parseInt(editText1.getText().toString().trim());
				// A new CheckErrorCode is built on every click, and its emptiness decides whether
				// a lookup is attempted.
				CheckErrorCode checkErrorCode = new CheckErrorCode();
				if(checkErrorCode.isEmpty()){
					textView2.setText("数据库为空");
				}else{
					textView2.setText(checkErrorCode.getErrorInfo(errorcode));
				}
				
				// This second lookup runs whether or not the CheckErrorCode data was empty.
				TextView01.setText(_global.GetErrorDescriptionForErrCode(this, "错误码", errorcode));
			}
		}
	}
}
