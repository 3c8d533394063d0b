/*
 * Edits the user's nickname. initUI fills the editor from the ContactsBean stored by
 * receiveDataFromPrevious, which must run first. The confirm button trims the text, rejects it
 * when empty and otherwise posts it. The request sends the Base64-encoded nickname in a Person
 * bean. On the success code the activity returns the trimmed text to its caller under the extra
 * "nickname" and finishes.
 */
package com.telsaren.TddPay.activity.total.myaccount.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
 * desc:设置昵称界面
 */
public class Modify_Nickname_Activity extends BaseActivity{
	private EditText edt_nickname;
	/**
	 * Set by verification, then read by requestData when it builds the request and the result
	 * intent.
	 */
	private String nickname;
	private Person person;
	ContactsBean users;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_modify_nickname);
		setTopText(R.string.modify_nickname);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setTextColor(this.getResources().getColor(R.color.white));
		btn_right.setText(getString(R.string.confirm));
		btn_right.setOnClickListener(this);
		edt_nickname = (EditText) findViewById(R.id.edt_nickname);
		// This local shadows the field, so the field stays unset until verification runs.
		String nickname = users.getName();
		if(!TextUtils.isEmpty(nickname)){
			edt_nickname.setText(nickname);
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
		// Trimmed, so "  abc  " is checked, sent and returned as "abc".
		nickname = edt_nickname.getText().toString().trim();
		if (JudgmentLegal.isNull(nickname)) {
			ToastUtil.Show(R.string.not_nickname, this);
		} else {
			requestData();
		}
	}

	public void requestData() {
		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				// Only code 551001 closes the screen with a result; any other code goes to
				// loadFailed with the server's error text.
				if (respCode == 551001) {
					Intent data = new Intent();
					data.putExtra("nickname", nickname);
					setResult(RESULT_OK, data);
					Modify_Nickname_Activity.this.finish();
				} else {
					loadFailed(errInfo);
				}
			}

			@Override
			public String method() {
				return "alterNickName";
			}

			@Override
			public Object[] getEncryptionParam() {
				person=new Person();
				try {
					// On an encoding exception the trace is printed and the bean is sent without a
					// nickname.
					person.setNickName(JudgmentLegal.encryptBase64(nickname));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Returns an identifier string, two single-element name arrays and the Person bean
				// filled above.
				return new Object[] { "shopMall037Base64", new String[] { "newNickName" }, new String[] { "nickname" },person};
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(Modify_Nickname_Activity.this,errorInfo, null, "确定", true);
			}
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,boolean isCloseCurrentForHttp) {
					// Always passes true for both flags, whatever it receives.
					super.onclickByRuqestFail(true,true);
			}
		}.startWebServerToHttp();
	}
	
}
