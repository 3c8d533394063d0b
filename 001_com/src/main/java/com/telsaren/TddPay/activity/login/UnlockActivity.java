/*
 * Lets a user unlock an account by proving a phone number with a verification code. The get-code
 * button checks only the phone and asks for a code with "shopMall73". The confirm button checks
 * the phone and the code, then posts "unlockMemberNo". verification() fills the mobile and code
 * fields that both request builders later read, so it must run before either request. The send
 * time is stored under userType in RecordCountDownTime, so the resend countdown can outlive the
 * screen until a failed unlock or onStop clears it.
 */
package com.telsaren.TddPay.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.BindPhone;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordCountDownTimeTool;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

public class UnlockActivity extends BaseActivity implements View.OnClickListener {
	private EditText edt_new_mobile_phone;
	private EditText edt_verification_code;
	private Button btn_get_verification_code;
	private TextView tv_tip,tv_time;
	private Button btn_determining_the_setting;
	ContactsBean users;
	/**
	 * Overwritten by every verification() call with the trimmed field text; the request parameter
	 * builders read these copies, not the EditTexts.
	 */
	private String mobile = "";
	private String code = "";
	private BindPhone authNumAndPhoneNum;
	/**
	 * Serves both as the key for the stored send time in RecordCountDownTime and as the userType
	 * sent with the code request.
	 */
	private String userType = "1119";
	private String username = "";
	private long diffTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		super.initData();
		// May be null if the caller sent no extra; getCheckCodeParam then falls back to the phone
		// number for memberNo.
		username = getIntent().getStringExtra(getString(R.string.username));
	}
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_unlock);
		setTopText(R.string.verify_unlock);
		btn_left.setVisibility(View.VISIBLE);
		edt_new_mobile_phone= (EditText) findViewById(R.id.edt_new_mobile_phone);
		edt_verification_code= (EditText) findViewById(R.id.edt_verification_code);
		btn_get_verification_code= (Button) findViewById(R.id.btn_get_verification_code);
		btn_determining_the_setting= (Button) findViewById(R.id.btn_determining_the_setting);
		btn_determining_the_setting.setOnClickListener(this);
		// Starts disabled; the watcher below enables it once the phone field has any text.
		btn_determining_the_setting.setEnabled(false);
		btn_get_verification_code.setOnClickListener(this);
		tv_tip = (TextView) findViewById(R.id.tv_code_tips);
		tv_time= (TextView) findViewById(R.id.tv_time);
		diffTime = RecordCountDownTime.getDiffTime(userType);
		// Resume a countdown still running from a recent code request
		if(diffTime > 0 && diffTime <= DateUtils.MINUTE_IN_MILLIS){
			// diffTime becomes the countdown length, ticking each second; for example 20000 gives
			// a 20 second countdown on the tip, time view and button.
			new RecordCountDownTimeTool(diffTime,DateUtils.SECOND_IN_MILLIS,tv_tip,tv_time,btn_get_verification_code).start();
		}
		edt_new_mobile_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@SuppressLint("NewApi")
			@Override
			public void afterTextChanged(Editable s) {
				// Only empty versus non-empty is tested, so a field of spaces enables the button;
				// verification() trims and rejects it later.
				String newPhone_String = edt_new_mobile_phone.getText().toString();
				if ("".equals(newPhone_String)) {
					btn_determining_the_setting.setBackgroundDrawable(getResources().getDrawable(R.drawable.got_check_code_shape_style));
					btn_determining_the_setting.setEnabled(false);
					btn_determining_the_setting.setTextColor(getResources().getColor(R.color.ffcccccc));
				}else {
					btn_determining_the_setting.setBackgroundDrawable(getResources().getDrawable(R.drawable.radio_button_shape_style));
					btn_determining_the_setting.setEnabled(true);
					btn_determining_the_setting.setTextColor(getResources().getColor(R.color.white));
				}
			}
		});
		
	}
	
	

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_verification_code:
			// Passing false skips the code check, since no code exists yet when one is being
			// requested.
			if (this.verification(false)) {
				new GetVerifyDataTask(this) {

					@Override
					public int setGetCodeBtnResourseId() {
						return R.id.btn_get_verification_code;
					}

					@Override
					public int setResendCodeTipTvResourseId() {
						return R.id.tv_time;
					}

					@Override
					public Object[] getCheckCodeParam() {
						Member memberNext = new Member();
						memberNext.setUserType(userType);
						memberNext.setMemberPhone(mobile);
						// An empty or null username falls back to the phone number, so memberNo is
						// never left blank.
						memberNext.setMemberNo(TextUtils.isEmpty(username)?mobile:username);
						// The two name arrays line up by position, so "phone" pairs with
						// memberPhone and "memberNo" with memberNo.
						return new Object[] { "shopMall73",
								new String[] { "userType", "phone", "memberNo" },
								new String[] { "userType", "memberPhone", "memberNo" }, memberNext };
					}

					@Override
					public void OnGetCodeSuccess() {
						super.OnGetCodeSuccess();
						// The send time is saved only after the request succeeds, so a failed
						// request starts no carried-over countdown.
						RecordCountDownTime.putValue(userType, System.currentTimeMillis());
					}
				}.getCheckCode();
			}
			break;
		case R.id.btn_determining_the_setting:
			if (this.verification(true)) {
				unlockMemberNo(this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order (phone empty, phone format, then code empty when isCheckCode)
	 * and only the first failure is toasted; returns true only when every check passes.
	 */
	public boolean verification(boolean isCheckCode) {
		boolean isVer = false;
		mobile = edt_new_mobile_phone.getText().toString().trim();
		code = edt_verification_code.getText().toString().trim();
		CheckUtil check = new CheckUtil();
		if (JudgmentLegal.isNull(mobile)) {
			ToastUtil.Show(R.string.not_new_mobile_phone, this);
		} else if (!check.checkMobileNO(mobile)) {
			ToastUtil.Show(R.string.inpunt_correct_mobile, this);
			// Focus moves back to the phone field so the user can correct the bad number at once.
			edt_new_mobile_phone.setFocusable(true);
			edt_new_mobile_phone.setFocusableInTouchMode(true);
			edt_new_mobile_phone.requestFocus();
		}else if(isCheckCode && JudgmentLegal.isNull(code)){
			ToastUtil.Show(R.string.not_verification_code, this);
		} else {
			isVer = true;
		}
		return isVer;
	}
	public void unlockMemberNo(final BaseActivity activity) {
		new HttpRequest(activity) {

			@Override
			public String method() {
				return "unlockMemberNo";
			}

			@Override
			public void responseXML(int respCode, String errInfo, String response)
					throws Exception {
				// On this code the caller receives RESULT_OK, and the screen closes only when the
				// dialog's button is pressed.
				if (respCode == 551001) {
					Intent data = new Intent();
					activity.setResult(RESULT_OK, data);
					NewDialogUtil.showOneBtnDialog(activity, activity
							.getResources().getString(
									R.string.unlock_success),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									NewDialogUtil.dismissDialog();
									activity.finish();
								}
							}, activity.getResources().getString(R.string.sure), true);
				} else {
					// Any other failure code except these three drops the stored send time, so the
					// next visit opens without a countdown; these three keep it.
					if(respCode!=551131
							&& respCode!=551132
							&& respCode!=551190){
						RecordCountDownTime.clearValue(userType);
					}
					// This code closes the screen after a long toast instead of showing the
					// server's error text.
					if(respCode==551719){
						Toast.makeText(activity, activity.getResources().getString(R.string.try_again_tomorrow), Toast.LENGTH_LONG).show();
						activity.finish();
					}else {
						loadFailed(errInfo);
					}
					
				}
			}

			@Override
			public Object[] getEncryptionParam() {
				// Built fresh on each request from the code and mobile that verification(true)
				// just stored.
				authNumAndPhoneNum = new BindPhone();
				authNumAndPhoneNum.setAuthCode(code);
				authNumAndPhoneNum.setMemberNewPhone(mobile);
				return new Object[] {
						"shopMall2051",
						new String[] { "codeNum", "phoneNum" },
						new String[] { "authCode", "memberNewPhone" },
						authNumAndPhoneNum };
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(UnlockActivity.this, errorInfo, null, activity
						.getResources().getString(R.string.sure), true);
			}
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// The caller's flags are ignored and false is always passed for both.
				super.onclickByRuqestFail(false, false);
			}
		}.startWebServerToHttp();

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen drops the stored send time only once its resend window is over, so a
		// countdown still running carries over when the screen is reopened.
		long leftTime = RecordCountDownTime.getDiffTime(userType);
		if (leftTime <= 0 || leftTime > DateUtils.MINUTE_IN_MILLIS) {
			RecordCountDownTime.clearValue(userType);
		}
	}
	

}
