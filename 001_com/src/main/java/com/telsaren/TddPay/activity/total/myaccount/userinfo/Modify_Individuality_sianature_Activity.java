/*
 * Edits the user's signature. initUI fills the editor from the ContactsBean that
 * receiveDataFromPrevious stored, so receiveDataFromPrevious must run first. A watcher keeps a
 * "remaining characters" prompt against a limit of 35. The confirm button validates the text and
 * posts it. The trimmed text is Base64-encoded into a Person bean for the request. On the success
 * code the activity returns the text to its caller under the extra "individuality_signature" and
 * finishes.
 */
package com.telsaren.TddPay.activity.total.myaccount.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Person;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * desc:设置个性签名界面
 */
public class Modify_Individuality_sianature_Activity extends BaseActivity{
	private EditText edt_sianature;
	private TextView tv_sianature;
	/**
	 * Holds "0" until verification overwrites it with the trimmed editor text; requestData reads
	 * this field, not the editor.
	 */
	private String sianature="0";
	private int sianaturelength=0;
	private Person person;
	ContactsBean users;
	private String lengthprompt="";
	/**
	 * Limit used by the prompt as 35 minus the current length, so 12 typed characters show 23.
	 */
	private int maxLength=35;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_modify_individuality_sianature);
		setTopText(R.string.individuality_signature);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.color.transparent);
		btn_right.setTextColor(this.getResources().getColor(R.color.white));
		btn_right.setText(getString(R.string.confirm));
		btn_right.setOnClickListener(this);
		edt_sianature = (EditText) findViewById(R.id.edt_individuality_signature);
		tv_sianature = (TextView) findViewById(R.id.tv_individuality_signature_prompt);
		edt_sianature.addTextChangedListener(mTextWatcher);
		lengthprompt=""+maxLength;
		// Before any text is set, the prompt shows the full 35.
		tv_sianature.setText(JudgmentLegal.textColor("您还可输入", lengthprompt, "字"));
		
		// This local shadows the field, so the field is left alone until verification runs.
		String sianature = users.getMsg();
		if(!TextUtils.isEmpty(sianature)){
			// The watcher is already attached, so this setText runs afterTextChanged and the
			// prompt counts the prefilled text; a 10-character signature shows 25.
			edt_sianature.setText(sianature);
			// Set after setText because the watcher recolors the text to all_383838; this order
			// leaves the prefilled signature in all_939393 until the user edits it.
			edt_sianature.setTextColor(getResources().getColor(R.color.all_939393));
		}
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		// Only the first packet is read, and the cast requires it to be a ContactsBean.
		users = (ContactsBean) dataLists.get(0);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.bt_right) {
			verification();
		}
	}

	public void verification() {
		// Trimmed first, so leading and trailing spaces are neither checked nor sent.
		sianature = edt_sianature.getText().toString().trim();
		if (JudgmentLegal.isNull(sianature)) {
			ToastUtil.Show(R.string.not_individuality_signature, this);
		} else {
			requestData();
		}
	}

	public void requestData() {
		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				// Only code 551001 counts as success; any other code goes to loadFailed with the
				// server's error text.
				if (respCode == 551001) {
					Intent data = new Intent();
					data.putExtra("individuality_signature", sianature);
					setResult(RESULT_OK, data);
					Modify_Individuality_sianature_Activity.this.finish();
				} else {
					loadFailed(errInfo);
				}
			}

			@Override
			public String method() {
				return "alterSingStr";
			}

			@Override
			public Object[] getEncryptionParam() {
				person=new Person();
				try {
					// If encoding throws, the trace is printed and the Person is sent without a
					// signature set.
					person.setSingStr(JudgmentLegal.encryptBase64(sianature));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Returns an identifier string, two single-element name arrays and the Person bean
				// filled above.
				return new Object[] { "shopMall038Base64", new String[] { "signStr" }, new String[] { "singStr" },person};
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(Modify_Individuality_sianature_Activity.this,errorInfo, null, "确定", true);
				
			}
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,boolean isCloseCurrentForHttp) {
					// Ignores the incoming flags and always passes true for both.
					super.onclickByRuqestFail(true,true);
			}
		}.startWebServerToHttp();
	}
	TextWatcher mTextWatcher=new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {
			editStart = edt_sianature.getSelectionStart();
			editEnd = edt_sianature.getSelectionEnd();
			sianaturelength=edt_sianature.getText().toString().length();
			// Uses the editor's full untrimmed length, so spaces count against the limit.
			lengthprompt=""+(maxLength-sianaturelength);
			edt_sianature.setTextColor(
						getResources().getColor(R.color.all_383838));
			tv_sianature.setText(JudgmentLegal.textColor("您还可输入", lengthprompt, "字"));
		}
	};
}
