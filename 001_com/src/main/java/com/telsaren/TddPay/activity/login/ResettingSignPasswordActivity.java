/*
 * Lets the signed-in user set a new login password. The user enters the new password, repeats it
 * and enters a verification code that OtherRecaptchaView requests. Both buttons run the same
 * password checks, and submitting sends the "changePassWord" call through HttpRequest. On response
 * code 551001 a dialog confirms success. Its button blanks the saved password in the history
 * entry, signs out and opens the sign-in screen. The commit button stays disabled until all three
 * fields hold text.
 */
package com.telsaren.TddPay.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.common.view.recaptcha.OtherRecaptchaView;
import com.telsaren.TddPay.constant.SignIntentConstant;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.mobile.bean.json.request.ReqQueryVerification;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.StringValidator;

import java.io.Serializable;

/**
 * 修改登录密码
 */
public class ResettingSignPasswordActivity extends BaseActivity implements TextWatcher {

	private EditText et_resetting_sign_password;// 新密码
	private EditText et_resetting_sign_password_confirm;// 确认新密码
	private EditText et_resetting_sign_password_recaptcha_code;
	private Button btn_resetting_sign_password_commit;// 提交
	private OtherRecaptchaView orv_reset_login_get_recaptcha;

	/**
	 * Filled by AuthNumber and read later in getEncryptionParam, so AuthNumber must run before
	 * request(); registAction makes sure it does.
	 */
	private String newPassword = "";
	private String confirmPassword = "";

	private HistoryUserDao historyUserDao;

	/**
	 * Sent as userType when asking for a code, and appended to the bound phone to key the
	 * countdown timer.
	 */
	private String userType = "1001";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData(Intent intent, Serializable data) {
		super.initData(intent, data);
		historyUserDao = new HistoryUserDao(this);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(ApplicationContext.getString(R.string.reset_login_psw));
		setCenterView(R.layout.activity_resetting_login_password);

		btn_resetting_sign_password_commit = (Button) findViewById(R.id.btn_resetting_sign_password_commit);
		orv_reset_login_get_recaptcha = (OtherRecaptchaView) findViewById(R.id.orv_reset_login_get_recaptcha);
		et_resetting_sign_password = (EditText) findViewById(R.id.et_resetting_sign_password);
		et_resetting_sign_password_confirm = (EditText) findViewById(R.id.et_resetting_sign_password_confirm);
		et_resetting_sign_password_recaptcha_code = (EditText) findViewById(R.id.et_resetting_sign_password_recaptcha_code);
		// The timer key is the bound phone followed by "1001", with a 60000 ms (60 s) period,
		// matching the key used when the code is requested.
		orv_reset_login_get_recaptcha.checkUpdateCountDownTime(UserManager.getUser().getStrBindPhone() + userType, 60000L);
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Long-press is switched off on the button and all three fields.
		btn_resetting_sign_password_commit.setLongClickable(false);
		et_resetting_sign_password.setLongClickable(false);
		et_resetting_sign_password_confirm.setLongClickable(false);
		et_resetting_sign_password_recaptcha_code.setLongClickable(false);
		// One listener serves both clickable views and picks its branch by comparing the clicked
		// view by identity.
		LazyOnClickListener listener = new LazyOnClickListener() {

			@Override
			public void onLazyClick(View v) {
				if (v == btn_resetting_sign_password_commit) {
					if (registAction()) {
						request();
					}
				} else if (v == orv_reset_login_get_recaptcha) {
					// A code can only be requested once both password fields pass the same checks
					// as submitting. The bound phone is sent both as phone and as memberNo.
					if (AuthNumber()) {
						ReqQueryVerification verificationCode = new ReqQueryVerification();
						verificationCode.countryCode = UserManager.getUser().getCountryCode();
						verificationCode.phone = UserManager.getUser().getStrBindPhone();
						verificationCode.memberNo = UserManager.getUser().getStrBindPhone();
						verificationCode.userType = userType;
						verificationCode.type = "1001";
						orv_reset_login_get_recaptcha.startTimer(verificationCode);
					}
				}
			}
		};
		btn_resetting_sign_password_commit.setOnClickListener(listener);
		orv_reset_login_get_recaptcha.setOnClickListener(listener);
		et_resetting_sign_password.addTextChangedListener(this);
		et_resetting_sign_password_confirm.addTextChangedListener(this);
		et_resetting_sign_password_recaptcha_code.addTextChangedListener(this);
	}

	/**
	 * Trims both password fields into the fields, then checks in order: neither may be empty, both
	 * must pass isSignPassword, then they must be equal. Each failure shows exactly one toast and
	 * returns false. For example, two well-formed but different passwords reach the last check and
	 * show two_times_password_different.
	 */
	public boolean AuthNumber() {
		boolean success = false;
		newPassword = this.et_resetting_sign_password.getText().toString().trim();
		confirmPassword = this.et_resetting_sign_password_confirm.getText().toString().trim();
		if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
			ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.password_empty));
		} else if (StringValidator.isSignPassword(newPassword) && StringValidator.isSignPassword(confirmPassword)) {// 验证密码格式

			if (!confirmPassword.equals(newPassword)) {
				ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.two_times_password_different));
			} else {
				success = true;
			}
		} else {
			ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.password_format_error));
		}
		return success;
	}

	/**
	 * AuthNumber runs first, so its toasts come before any about the code. The code is then
	 * checked untrimmed for emptiness and for isRecaptcha.
	 */
	public boolean registAction() {
		boolean success = false;
		if (AuthNumber()) {
			if (TextUtils.isEmpty(et_resetting_sign_password_recaptcha_code.getText().toString())) {
				ToastUtil.showToast(ApplicationContext.getContext(), "验证码不能为空");
			} else if (!StringValidator.isRecaptcha(et_resetting_sign_password_recaptcha_code.getText().toString())) {
				ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.recaptcha_error));
			} else {
				success = true;
			}
		}
		return success;
	}

	private void request() {
		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errorInfo, String responseXML) throws Exception {
				// 551001 is the only code treated as success; any other code shows errorInfo in a
				// one-option dialog.
				if (respCode == 551001) {
					// The last code is invalidated at once on success, before the user taps the
					// dialog.
					OtherRecaptchaView.invalidateLastRecaptcha();

					NewDialogUtil.showOneBtnDialog(ResettingSignPasswordActivity.this, ResettingSignPasswordActivity.this.getString(R.string.modifyPwd_success), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Finds the saved history entry for the current account and blanks its
							// password. Nothing happens if the DAO or the entry is missing.
							if (historyUserDao != null) {
								HistoryUser entity = historyUserDao.getHistoryUser(UserManager.getUser().getCurrentAccount());
								if (entity != null) {
									entity.setUserName(UserManager.getUser().getCurrentAccount());
									entity.setPassWord("");
									historyUserDao.updateHistoryUser(entity);
								}
							}
							// Signs out before opening sign-in so the new screen starts without a
							// session; result_type RESULT_HOME goes with it.
							UserManager.getInstance().signOutRx();
							Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
							intent.putExtra("result_type", SignIntentConstant.Value.RESULT_HOME);
							ResettingSignPasswordActivity.this.startActivity(intent);
							// The activity is finished before the shared dialog is dismissed.
							finish();
							NewDialogUtil.dismissDialog();
						}
					}, "确定", true);

				} else {
					DialogManager.get(ResettingSignPasswordActivity.this, OneOptionDialog.class).showAlert(errorInfo, null);
				}

			}

			@Override
			public Object[] getEncryptionParam() {
				// Both passwords go through passwordEncrypt before sending, and memberNo is the
				// current account, not the bound phone used for the code request.
				Member memberNext = new Member();
				memberNext.setAuthCode(et_resetting_sign_password_recaptcha_code.getText().toString());
				memberNext.setMemberPassword(StringConverter.passwordEncrypt(newPassword));
				memberNext.setConfirmPassword(StringConverter.passwordEncrypt(confirmPassword));
				memberNext.setMemberNo(UserManager.getUser().getCurrentAccount());

				// Returns the literal "shopMall007", two identical lists of the four field names
				// and the filled bean, in the order HttpRequest is given them.
				Object[] obj = { "shopMall007", new String[] { "authCode", "memberPassword", "confirmPassword", "memberNo", }, new String[] { "authCode", "memberPassword", "confirmPassword", "memberNo", }, memberNext };
				return obj;
			}

			@Override
			public void failured(String errorInfo) {
				DialogManager.get(ResettingSignPasswordActivity.this, OneOptionDialog.class).showAlert(errorInfo, null);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// The flags passed in are ignored; the parent is always called with true for both.
				super.onclickByRuqestFail(true, true);
			}

			@Override
			public String method() {
				return "changePassWord";
			}
		}.startWebServerToHttp();

	}

	/**
	 * Only afterTextChanged does work; this listener is registered on all three fields.
	 */
	@Override
	@SuppressLint("NewApi")
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The test is untrimmed, so a field holding only spaces enables the button. AuthNumber
		// then trims it to empty and shows password_empty.
		if ("".equals(et_resetting_sign_password.getText().toString()) || "".equals(et_resetting_sign_password_confirm.getText().toString()) || "".equals(et_resetting_sign_password_recaptcha_code.getText().toString())) {
			// The background drawable is swapped together with the enabled state, so the button's
			// look follows whether it can be pressed.
			btn_resetting_sign_password_commit.setBackgroundDrawable(getResources().getDrawable(R.drawable.got_check_code_shape_style));
			btn_resetting_sign_password_commit.setEnabled(false);
		} else {
			btn_resetting_sign_password_commit.setBackgroundDrawable(getResources().getDrawable(R.drawable.radio_button_shape_style));
			btn_resetting_sign_password_commit.setEnabled(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the code view's countdown when the screen is destroyed.
		orv_reset_login_get_recaptcha.cancelCountDownTime();
	}

}
