/*
 * Runs the first step of the forgot-password flow: the user enters an account, and the next button
 * is enabled once the text is at least six characters long. Tapping next checks the length again
 * and then sends a "getPhoneOrMemberNo" request carrying the entered member number. On code 551001
 * the XML reply is parsed into a Member, which is tagged with the "relevance" extra and passed to
 * ReModifyPwdActivity. Code 551015 starts a version update, and any other code shows the error in
 * a one-button dialog. The member field is filled when the request is built and replaced when the
 * reply arrives.
 */
package com.telsaren.TddPay.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.utils.UpdateVersion;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;

/**
 * 忘记密码
 */
public class ModifyPwdActivity extends BaseActivity {
	
	private EditText	Account_et;		
	private Member member;
	private Button next_btn;
	private String relevance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes sure the global current account is never null or empty by falling back to a fixed
		// name.
		if(_global.GetCurrentAccount() == null||"".equals(_global.GetCurrentAccount())){
			_global.SetCurrentAccount("telsaren");
		}
	}
	
	@Override
	public void initData() {
		super.initData();
		// This is null when the launching intent has no "relevance" extra, and it is copied
		// unchanged into the member tag.
		relevance=getIntent().getStringExtra("relevance");
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setTopText("忘记密码");
		setLeftButton(View.VISIBLE);	
		setCenterView(R.layout.activity_updatepassword);
		Account_et = (EditText) findViewById(R.id.Account_et);
		next_btn = (Button) findViewById(R.id.next_btn);
		
	}
	@Override
	protected void initListener() {
		super.initListener();
		Account_et.setLongClickable(false);
		next_btn.setLongClickable(false);
		Account_et.setOnKeyListener(onKeyListener);
		next_btn.setOnClickListener(mOnClickListener);
		Account_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// This counts untrimmed length, so "  abcd" enables the button, but registAction
				// trims it to 4 characters and rejects it.
				if(s.toString()!=null && s.toString().length()>=6){
					next_btn.setEnabled(true);
					next_btn.setBackgroundResource(R.drawable.radio_button_shape_style);
					next_btn.setTextColor(getResources().getColor(R.color.white));
				}else{
					next_btn.setBackgroundResource(R.drawable.got_check_code_shape_style);
					next_btn.setTextColor(getResources().getColor(R.color.ffcccccc));
					next_btn.setEnabled(false);
				}
			}
		});
	}
	/**
	 * 按钮监听
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
				if (v == btn_left) {//返回
					ModifyPwdActivity.this.onBackPressed();
				}else if(v == next_btn){//点击下一步
					if (registAction()) {
						request();
					}
				}
		}
	};
	/**
	 * 输入框监听
	 */
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		// Returning false consumes no key, so typing in the field goes through its default
		// handling.
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			return false;
		}
	};
	
	public boolean registAction() {
		boolean isMeetCondition=true;
		// The minimum is checked on trimmed text and the maximum on raw text: "abcde " fails at 5
		// characters, and a 17-character entry fails the upper limit.
		if (Account_et.getText().toString().trim().length()< 6 || Account_et.getText().length()>16) {
			isMeetCondition=false;
			toastPlay(getString(R.string.login_name_unlaw),this);
		}
		return isMeetCondition;
	}
	
	
	/**
	 * 	忘记密码请求（获取用户信息）
	 */
	private void request(){
		new HttpRequest(ModifyPwdActivity.this) {
			@Override
			public void responseXML(int respCode, String errorInfo, String responseXMLData) throws Exception {
				// The progress dialog is closed first so that every reply code leaves the screen
				// usable.
				DialogUtil.dismissDialog();
				if (respCode==551001) {
					// The Member is read from the "column" element of the reply, and a null parse
					// result leads to no navigation.
					member=(Member)XmlUtil.getXmlObject(responseXMLData, Member.class, "column");
					if (member!=null) {
						member.setTag(relevance);
						startToNextActivity(ReModifyPwdActivity.class, new DataPacket[]{member});
					}
				}
				//版本更新
				else if(respCode ==551015){
					UpdateVersion update = new UpdateVersion(ModifyPwdActivity.this);
					update.updateVersion();
				}
				else {
					NewDialogUtil.showOneBtnDialog(ModifyPwdActivity.this, errorInfo,null, "确定",true);
				}
			}
			
			@Override
			public Object[] getEncryptionParam() {
				this.isCanNoDialogShow = true;
				// Builds a fresh Member holding only the typed number, and a successful reply
				// replaces it.
				member = new Member();
				member.setMemberNo(Account_et.getText().toString());
				
				return new Object[]{
						"shopMall006",new String[]{"memberNo"},new String[]{"memberNo"},member};
			}
			
			@Override
			public String method() {
				return "getPhoneOrMemberNo";
			}
			
			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(ModifyPwdActivity.this, errorInfo,null, "确定",true);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				// Ignores the flags it receives and always passes true for both to the base
				// handling.
				super.onclickByRuqestFail(true, true);
			}
		}.startWebServerToHttp();
	}
}
