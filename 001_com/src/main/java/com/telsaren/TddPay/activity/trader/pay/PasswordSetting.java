/*
 * Sets a new pay password. Two PayPswKeyBoardUtil pads each report their finished entry string
 * through a listener into TradePassword or ConfirmTradePassword. Both entries must be non-empty,
 * equal and 6 to 16 characters long before either a verification code can be requested or the form
 * can be sent. On submit, both entries and a fixed "000000" are hashed through NetworkJNI's
 * SHA-512 routine into fields. getEncryptionParam then reads those fields when "setTradePassword"
 * is sent. On success a dialog closes this screen together with PasswordManagerActivity. Any
 * failure leaves the screen open.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.safe.keyboard.KeyboardUtil;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.userinfo.PasswordManagerActivity;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.bean.Password;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordCountDownTimeTool;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.utils.AppSignature;

@SuppressLint("HandlerLeak")
public class PasswordSetting extends BaseActivity {
	private EditText edt_verificationCode;
	private Button btn_GetCode, btn_ChangePasswd, btn_sure;
	private TextView tv_tip,tv_time;
	private AlertDialog dialog;

	private String TradePassword = "";
	private String ConfirmTradePassword = "";

	/**
	 * These selector values feed checkPasswdLength. Only TradePasswordFLAG is passed in this
	 * class, because equality has already been checked when it is called.
	 */
	private final int TradePasswordFLAG = 1;
	private final int ConfirmTradePasswordFLAGT = 2;

	private boolean passwdSetSucess = false;
	private int timeOut = 0;
	private boolean _checkSign = false;
	private RefSha512Value passrefSha512Value1;
	private RefSha512Value passrefSha512Value2;

	private Keyboard _keyWord = null;
	private Keyboard _keyNumber = null;
	private KeyboardView _keyboardView = null;
	private String oldPasswd;
	private KeyboardUtil _keyboardUtil;
	private KeyboardUtil _keyboardUtilRepeat;
	private HttpRequest httpRequest;
	private long diffTime;
	private String userType = "1017";
	private PayPswKeyBoardUtil keyBoardFirst;
	private PayPswKeyBoardUtil keyBoardSecond;
	private Context context;

	private LinearLayout layout_input_first;
	private LinearLayout layout_input_second;

	private RelativeLayout act;
	private RelativeLayout keyboard_view_second;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_checkSign = AppSignature.checkSignature(this);
		_keyWord = new Keyboard(this, R.xml.word);
		_keyNumber = new Keyboard(this, R.xml.number);
		_keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);

		preferences = RecordPreferences.getInstance(context);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_password_setting_new);
		setTopText("设置支付密码");
		context = this;

		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
		btn_rightByLeft.setVisibility(View.GONE);
		edt_verificationCode = (EditText) findViewById(R.id.et_verification_code);
		btn_GetCode = (Button) findViewById(R.id.bt_get_verification_code);
		btn_ChangePasswd = (Button) findViewById(R.id.bt_passwd_set);
		btn_ChangePasswd.setText("确定");
		tv_tip = (TextView) findViewById(R.id.tv_notdevice_tip_passwd);
		
		tv_time = (TextView) findViewById(R.id.tv_time);
		
		
		// The countdown is restored the same way as on the reset screen. A remaining time from 1
		// to 60000 ms restarts it with 1000 ms ticks.
		diffTime = RecordCountDownTime.getDiffTime(userType);
		if (diffTime > 0 && diffTime <= 60000) {
			new RecordCountDownTimeTool(diffTime, 1000, tv_tip, tv_time, btn_GetCode).start();
		}

		layout_input_first = (LinearLayout) findViewById(R.id.layout_input_first);
		layout_input_second = (LinearLayout) findViewById(R.id.layout_input_second);

		act = (RelativeLayout) findViewById(R.id.keyboard_layout);
		keyboard_view_second = (RelativeLayout) findViewById(R.id.keyboard_layout_second);

		// Each pad writes only into its own field when input finishes. Until that happens the
		// field stays "", which checkPasswdValidity rejects as empty.
		keyBoardFirst = new PayPswKeyBoardUtil(act, context,
				layout_input_first, new PayPswKeyBoardUtil.InputFinishListener() {

					@Override
					public void inputHasOver(String onceEncryptStr) {
						TradePassword = onceEncryptStr;
					}
				});

		keyBoardSecond = new PayPswKeyBoardUtil(keyboard_view_second, context,
				layout_input_second, new PayPswKeyBoardUtil.InputFinishListener() {

					@Override
					public void inputHasOver(String onceEncryptStr) {
						ConfirmTradePassword = onceEncryptStr;
					}
				});

		layout_input_first.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				keyBoardFirst.showKeyboard();
				// Returning false leaves the touch unconsumed, so the layout's normal touch
				// handling still runs after the keyboard is shown.
				return false;
			}
		});

		layout_input_second.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				keyBoardSecond.showKeyboard();
				return false;
			}
		});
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
		if (diffTime > 0 && diffTime <= 60000) {
			btn_GetCode.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btn_ChangePasswd) {
			setNewPassWord();
		} else if (v == btn_GetCode) {
			getCheckCode();
		} else if (btn_sure == v) {
			LogHelper.i("test", "bt sure");
			if (passwdSetSucess) {
				dialog.dismiss();
				this.finish();
			} else {
				dialog.dismiss();
			}
		}
	}

	// Re-enables the get-code button once the delay has passed
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			LogHelper.i("test", "runable");
			btn_GetCode.setClickable(true);
			btn_GetCode.setFocusable(true);
		}
	};
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
	};

	private void getCheckCode() {
		// A code can be requested only after both password entries pass validation. Otherwise the
		// 60-second lock and the request are skipped entirely.
		if (checkPasswdValidity()) {

			// 设置按钮失效60秒倒计时
			btn_GetCode.setClickable(false);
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
					RecordCountDownTime.putValue(userType, System.currentTimeMillis());

					tv_tip.setText("已发送验证码到您的手机上，请注意查收");
				}

				@Override
				public Object[] getCheckCodeParam() {
					Member member = new Member();
					member.setUserType(userType);
					member.setMemberNo(PasswordSetting.this._global.GetCurrentAccount());
					return new Object[] { "shopMall73",
							new String[] { "userType", "memberNo" },
							new String[] { "userType", "memberNo" }, member };
				}

				@Override
				public void OnFailed(String errorInfo) {
					NewDialogUtil.showOneBtnDialog(PasswordSetting.this,
							errorInfo, null, "确认", true);
					btn_GetCode.setClickable(true);
				}
			}.getCheckCode();
		}

	}

	private boolean checkPasswdValidity() {
		LogHelper.i("test", "===" + TradePassword.equals(ConfirmTradePassword));
		// The checks run in order: empty, then mismatch, then length. Each shows its own dialog
		// and returns false at the first failure.
		if (!TradePassword.equals("") && !ConfirmTradePassword.equals("")) {
			if (!TradePassword.equals(ConfirmTradePassword)) {
				NewDialogUtil.showOneBtnDialog(this, "两次输入密码不一致请确认输入",
						null, getString(R.string.more_sure), true);
				return false;
			} else {
				// Only the first entry's length is checked, which is enough because the two
				// strings are already known to be equal.
				if (checkPasswdLength(TradePasswordFLAG)) {
					return true;
				} else {// 输入密码长度错误
					return false;
				}
			}
		} else {
			NewDialogUtil.showOneBtnDialog(this, "密码输入不能为空，请确认输入",
					null, getString(R.string.more_sure), true);
			return false;
		}
	}

	private void setNewPassWord() {
		if (checkPasswdValidity()) {
			if (edt_verificationCode.getText().toString().trim().length() != 6) {
				NewDialogUtil.showOneBtnDialog(this, "验证码长度不为6位，请确认输入",
						null, getString(R.string.more_sure), true);
			} else {
				// Hashes are stored in fields before requestData, because getEncryptionParam reads
				// passrefSha512Value1, passrefSha512Value2 and oldPasswd when the request is
				// built.
				NetworkJNI networkJni = NetworkJNI.getInstance();
				passrefSha512Value1 = new RefSha512Value();
				networkJni.getSha512Value(TradePassword, passrefSha512Value1);

				passrefSha512Value2 = new RefSha512Value();
				networkJni.getSha512Value(ConfirmTradePassword,
						passrefSha512Value2);

				RefSha512Value passrefSha512Value3 = new RefSha512Value();
				// The old-password value sent is always the hash of the fixed string "000000", not
				// any password the user typed.
				networkJni.getSha512Value("000000", passrefSha512Value3);
				oldPasswd = passrefSha512Value3.GetDest();

				timeOut = 0;
				// The confirm button stays disabled until responseXML or failured re-enables it.
				btn_ChangePasswd.setClickable(false);
				requestData();
			}
		}
	}

	// 检测密码的有效长度
	private boolean checkPasswdLength(int which) {
		int length = 0;
		boolean valid = true;
		switch (which) {
		case TradePasswordFLAG:
			length = TradePassword.length();
			break;
		case ConfirmTradePasswordFLAGT:
			length = ConfirmTradePassword.length();
			break;
		}
		// The range is inclusive from 6 to 16. For example, a length of 5 or 17 shows the dialog
		// and returns false, while 6 and 16 pass.
		if (length <= 5 || length >= 17) {
			NewDialogUtil.showOneBtnDialog(this, "输入密码长度应在6~16位长",
					null, getString(R.string.more_sure), true);
			valid = false;
		}
		return valid;
	}

	private void setResultDialog(String resu, String tips) {
		// The message is resu, a newline, then tips. A coded failure shows the error text above
		// the numeric code, and failured passes an empty tips string.
		NewDialogUtil.showOneBtnDialog(this, resu + "\n" + tips,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (passwdSetSucess) {
							NewDialogUtil.dismissDialog();
							finish();
						} else {
							NewDialogUtil.dismissDialog();
						}

					}
				}, "确认", false);
	}

	private RecordPreferences preferences;

	private void requestData() {
		httpRequest = new HttpRequest(this, timeOut) {
			@Override
			public void responseXML(int respCode, String errInfo, String response)
					throws Exception {
				LogHelper.i("test", respCode + "---" + errInfo + "---"
						+ response);
				// The success flag is set before the dialog is built, so its button closes both
				// this screen and PasswordManagerActivity.
				if (551001 == respCode) {
					RecordCountDownTime.clearHistory(userType);
					passwdSetSucess = true;
					// The first-set flag is stored for the current account only after the server
					// reports success.
					preferences.setFirstSetPayPsw(_global.GetCurrentAccount());
					NewDialogUtil.showOneBtnDialog(PasswordSetting.this,
							"设置密码成功，请使用新密码", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (passwdSetSucess) {
										NewDialogUtil.dismissDialog();
										AppManager.getAppManager().finishActivity(PasswordManagerActivity.class);
										PasswordSetting.this.finish();
									} else {
										NewDialogUtil.dismissDialog();
									}
								}
							}, "确认", false);
				} else {
					// These three codes keep the recorded code-send time. Any other failure code
					// clears it so the get-code button is free on return.
					if (respCode == 551131 || respCode == 551132
							|| respCode == 551190) {

					} else {
						RecordCountDownTime.clearValue(userType);
					}
					
					// The flag is reset so the result dialog's button only dismisses the dialog
					// and the user can retry.
					passwdSetSucess = false;
					setResultDialog(errInfo, respCode + "");
				}
				btn_ChangePasswd.setClickable(true);
			}

			@Override
			public String method() {
				return "setTradePassword";
			}

			@Override
			public Object[] getEncryptionParam() {
				Password password = new Password();
				// Each name array has five entries in the same order, and the second array matches
				// the Password setters used here.
				password.setNewPwd(passrefSha512Value1.GetDest());
				password.setConfirmNewPwd(passrefSha512Value2.GetDest());
				password.setOldPwd(oldPasswd);
				password.setAuthCode(edt_verificationCode.getText().toString()
						.trim());
				password.setEditType("1017");
				return new Object[] {
						"shopMall210",
						new String[] { "tradePassword",
								"confirmTradePassword", "editType",
								"oldTradePassword", "authCode" },
						new String[] { "newPwd", "confirmNewPwd", "editType",
								"oldPwd", "authCode" }, password };
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void failured(String errorInfo) {
				btn_ChangePasswd.setClickable(true);
				setResultDialog(errorInfo, "");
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpRequest != null) {
			httpRequest.stopRequest();
		}
		// The delayed unlock is removed so the runnable cannot touch the button after the activity
		// is destroyed.
		handler.removeCallbacks(runnable);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (_keyboardUtil != null && _keyboardUtilRepeat != null) {
			_keyboardUtil.clearKeyboardContent();
			_keyboardUtilRepeat.clearKeyboardContent();
		}
	}
}
