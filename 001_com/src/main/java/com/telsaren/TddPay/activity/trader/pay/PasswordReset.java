/*
 * Handles the verification-code step of resetting the pay password. A button requests an SMS code
 * through a GetVerifyDataTask, and a 60-second lock on that button survives leaving the screen:
 * RecordCountDownTime stores the send time and the countdown restarts in initUI. The confirm
 * button checks for a six-character code and posts it to "resetTradePasswordFirst". On response
 * code 551001 the reply is parsed into a ResetPayPswBeanList and handed to SelectBankCard or
 * PayPswResetConfirm, chosen by its bank-card flag. Any other response shows the error in a
 * dialog.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.bean.Password;
import com.telsaren.TddPay.bean.ResetPayPswBeanList;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordCountDownTimeTool;
import com.telsaren.TddPay.sax.NewResetPswPull;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.utils.AppSignature;

@SuppressLint("HandlerLeak")
public class PasswordReset extends BaseActivity {
	private EditText edt_verificationCode;
	private Button btn_GetCode, btn_ChangePasswd;
	private TextView tv_tip,tv_time;
	private int timeOut = 0;
	private boolean _checkSign = false;
	private ResetPayPswBeanList infoList;
	private HttpRequest httpRequest;
	private long diffTime;

	/**
	 * This value keys the stored countdown record and is also sent as the member's userType when a
	 * code is requested.
	 */
	private String userType = "1017";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_checkSign = AppSignature.checkSignature(this);

	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_password_resetting);
		setTopText(getString(R.string.check_phone_num));
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
		btn_rightByLeft.setVisibility(View.GONE);
		edt_verificationCode = (EditText) findViewById(R.id.et_verification_code);

		btn_GetCode = (Button) findViewById(R.id.bt_get_verification_code);
		btn_ChangePasswd = (Button) findViewById(R.id.bt_passwd_set);
		tv_tip = (TextView) findViewById(R.id.tv_notdevice_tip_passwd);
		tv_tip.setText("验证码将发送到你所绑定的号码上，请注意查收");
		
		
		tv_time = (TextView) findViewById(R.id.tv_time);
		
		
		// getDiffTime returns a time for this userType. Only a value from 1 to 60000 ms restarts
		// the countdown, with a 1000 ms step, so a code sent less than a minute ago keeps the
		// button locked for the time that remains.
		diffTime = RecordCountDownTime.getDiffTime(userType);
		if (diffTime > 0 && diffTime <= 60000) {
			new RecordCountDownTimeTool(diffTime, 1000, tv_tip, tv_time, btn_GetCode).start();
		}
	}

	@Override
	protected void initData() {
		super.initData();

	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_ChangePasswd.setOnClickListener(this);
		btn_GetCode.setOnClickListener(this);	
		// Listeners are attached first, so the button is only made unclickable here, matching the
		// countdown restored in initUI.
		if (diffTime > 0 && diffTime <= 60000) {
			btn_GetCode.setClickable(false);
		}
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btn_ChangePasswd) {
			if (registerAction()) {
				requestData();
			}
		} else if (v == btn_GetCode) {
			getCheckCode();
		}
	}

	private boolean registerAction() {
		// The code is trimmed before its length is checked, so " 123456 " passes. Any other length
		// shows a toast and blocks the request.
		if (edt_verificationCode.getText().toString().trim().length() != 6) {
			toastPlay(getString(R.string.login_getauthcode_unlaw), this);
			return false;
		}
		return true;
	}
	/**
	 * The delayed task re-enables the get-code button and restores the original hint text once the
	 * 60-second lock ends.
	 */
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			LogHelper.i("test", "runable");
			btn_GetCode.setClickable(true);
			tv_tip.setText("验证码将发送到你所绑定的号码上，请注意查收");
		}
	};
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
	};
	
	private void getCheckCode(){
	

		// 设置按钮失效60秒倒计时
		btn_GetCode.setClickable(false);
		// This is separate from the GetVerifyDataTask UI, and it unlocks the button even if the
		// request never returns. onDestroy cancels it.
		handler.postDelayed(runnable, 60000);

		edt_verificationCode.setText("");
		new GetVerifyDataTask(this) {

			@Override
			public int setGetCodeBtnResourseId() {
				return R.id.bt_get_verification_code;
			}

			@Override
			public int setResendCodeTipTvResourseId() {
				return R.id.tv_time;
			}

			@Override
			public void OnGetCodeSuccess() {
				super.OnGetCodeSuccess();
				// The send time is recorded only on success, so a reopened screen can resume the
				// countdown in initUI.
				RecordCountDownTime.putValue(userType, System.currentTimeMillis());

				tv_tip.setText("已发送验证码到您的手机上，请注意查收");
			}

			@Override
			public Object[] getCheckCodeParam() {
				Member member = new Member();
				member.setUserType(userType);
				member.setMemberNo(PasswordReset.this._global.GetCurrentAccount());
				return new Object[] { "shopMall73",
						new String[] { "userType", "memberNo" },
						new String[] { "userType", "memberNo" }, member };
			}

			@Override
			public void OnFailed(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(PasswordReset.this, errorInfo,
						null, "确认", true);
				btn_GetCode.setClickable(true);
			}
		}.getCheckCode();
	
	
	}
	

	@SuppressLint("HandlerLeak")
	private void setResultDialog(String resu) {
		NewDialogUtil.showOneBtnDialog(this, resu,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NewDialogUtil.dismissDialog();
					}
				}, getString(R.string.more_sure), false);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pending unlock is removed so it cannot touch views after the activity is gone.
		handler.removeCallbacks(runnable);
		if (httpRequest != null) {
			httpRequest.stopRequest();
		}
	}

	private void requestData() {
		httpRequest = new HttpRequest(this, timeOut) {
			@Override
			public void responseXML(int respCode, String errInfo, String response)
					throws Exception {
				LogHelper.i("test", respCode + "---" + errInfo + "---"
						+ response);
				// 551001 is the only code treated as success. The countdown history is cleared,
				// the XML body is parsed, and "1001" in hasBankCard sends the user to
				// SelectBankCard. Any other value, including null, goes to PayPswResetConfirm, and
				// both receive the parsed list.
				if (respCode == 551001) {
					RecordCountDownTime.clearHistory(userType);
					infoList = new NewResetPswPull().getXmlObject(response);
					if ("1001".equals(infoList.getHasBankCard())) {
						startToNextActivity(SelectBankCard.class,
								new DataPacket[] { infoList });
					} else {
						startToNextActivity(PayPswResetConfirm.class,
								new DataPacket[] { infoList });
					}
				} else {
					// For these three codes the recorded send time is kept, so the button lock
					// still holds when the screen returns. Every other failure code clears it.
					if (respCode == 551131 || respCode == 551132
							|| respCode == 551190) {

					} else {
						RecordCountDownTime.clearValue(userType);
					}

					setResultDialog(errInfo);
				}
				// This runs after both branches, so the confirm button is usable again once any
				// response has been handled.
				btn_ChangePasswd.setClickable(true);
			}

			@Override
			public String method() {
				return "resetTradePasswordFirst";
			}

			@Override
			public Object[] getEncryptionParam() {
				Password password = new Password();
				password.setAuthCode(edt_verificationCode.getText()
						.toString().trim());
				password.setEditType("1017");
				return new Object[] { "shopMall212",
						new String[] { "authCode", "authCodeType" },
						new String[] { "authCode", "editType" }, password };
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void failured(String errorInfo) {
				btn_ChangePasswd.setClickable(true);
				setResultDialog(errorInfo);
			}

			@Override
			public void start() {
				super.start();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				// The flags passed in are ignored, and the parent is always called with both set
				// to true.
				super.onclickByRuqestFail(true, true);
			}

		};
		httpRequest.startRequestNoFastClick();
	}

}
