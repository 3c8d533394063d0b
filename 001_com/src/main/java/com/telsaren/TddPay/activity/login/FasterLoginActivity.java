/*
 * Runs a phone-number login by SMS code. The number arrives in the "phoneNumber" intent extra. The
 * get-code button requests a code through GetVerifyDataTask and records the send time for that
 * number in RecordCountDownTime. Once a connection exists and the code is exactly six characters,
 * the login button posts the number, the code and the device UUID through HttpRequest. A
 * successful reply yields a member number and password hash for LoginInfoModel.Login, whose
 * callback opens ContainerActivity. initUI must find the views before initListener attaches
 * handlers to them.
 */
package com.telsaren.TddPay.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.bean.MemberRegisterByPhone;
import com.telsaren.TddPay.control.LoginInfoModel;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 快捷登录
 */
public class FasterLoginActivity extends BaseActivity implements TextWatcher {
	//重发倒计时、提示文字
	private TextView tv_time1, tv_tip;
	//登录按钮
	private Button verification_login_btn;
	private Button fasterlogin_getchecknumber_btn;
	//验证码输入框、短信验证码
	private EditText fasterlogin_checknumber_et;
	int Num = 0, tempLength = 0;
	/**
	 * userType goes into each code request; memberNo is overwritten from the login reply before it
	 * is used.
	 */
	private String userType = "1300", memberNo = "";
	private Member memberNext;
	private MemberRegisterByPhone memberRegisterByPhone;
	/**登录成功后对密码的Hash加密*/
	private String hasHValue = "";
	//记录倒计时的毫秒值
	private long diffTime;
	private Context mContext;
	private LoginInfoModel mLoginInfoModel;

	/**
	 * Read once in initData and null if the extra is absent; it is sent as is in both requests and
	 * also serves as the countdown key.
	 */
	private String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The equals test catches an empty account and the null test a missing one; in both cases
		// a visitor account is set, so the current account is non-empty afterwards.
		if ("".equals((_global.GetCurrentAccount())) || _global.GetCurrentAccount() == null) {
			_global.SetCurrentAccount("visitorAccount");
		}
	}

	@Override
	protected void initUI() {
		super.initUI();
		this.setTopText(getString(R.string.phone_ver_login));
		this.setLeftButton(View.VISIBLE);
		this.setCenterView(R.layout.faster_login);
		//验证码登录
		verification_login_btn = (Button) findViewById(R.id.verification_login_btn);
		fasterlogin_getchecknumber_btn = (Button) findViewById(R.id.fasterlogin_getchecknumber_btn);
		fasterlogin_checknumber_et = (EditText) findViewById(R.id.fasterlogin_checknumber_et);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_time1 = (TextView) findViewById(R.id.tv_time1);
	}

	@Override
	protected void initData() {
		super.initData();
		mContext = this;
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		mLoginInfoModel = new LoginInfoModel(mContext);
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_left.setOnClickListener(this);
		verification_login_btn.setOnClickListener(this);

		// The key listener returns false, so Enter and other keys still get the EditText's default
		// handling.
		fasterlogin_checknumber_et.setOnKeyListener(onKeyListener);
		fasterlogin_checknumber_et.addTextChangedListener(this);
		fasterlogin_getchecknumber_btn.setOnClickListener(mOnClickListener);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btn_left) {
			onBackPressed();
		} else if (v == verification_login_btn) {
			// Connection is checked before the length rule, so when offline the user sees only the
			// no-connection toast.
			if (!ConnectionUtil.isConn(this)) {
				ToastUtil.ShowCenter(getString(R.string.no_conn), this);
			} else
			{
				if (verificationAction())
				{
					//验证码登录
					phoneAndVerfycodebylogin();
				}
			}

		}
	}
	/**
	 * 获取验证码按钮的点击事件处理<br>
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v == fasterlogin_getchecknumber_btn)
			{
				if (!ConnectionUtil.isConn(FasterLoginActivity.this))
				{
					ToastUtil.ShowCenter(getString(R.string.no_conn), FasterLoginActivity.this);
				} else
				{
					new GetVerifyDataTask(FasterLoginActivity.this) {
						@Override
						public int setGetCodeBtnResourseId() {
							return R.id.fasterlogin_getchecknumber_btn;
						}

						@Override
						public int setResendCodeTipTvResourseId() {
							return R.id.tv_time1;
						}

						@Override
						public void OnGetCodeSuccess() {
							super.OnGetCodeSuccess();
							// Storing the send time under this number lets screens that call
							// RecordCountDownTime.getDiffTime with the same number, such as
							// GetIdfyCode, resume the 60 s countdown.
							RecordCountDownTime.putValue(phoneNumber, System.currentTimeMillis());
							tv_tip.setText("已发送验证码到您的手机上，请注意查收");
						}

						@Override
						public Object[] getCheckCodeParam() {
							// A new Member is built for each request, and the phone number is sent
							// both as phone and as memberNo. The arrays pair up by index, so the
							// parameter "phone" reads the memberPhone value.
							memberNext = new Member();
							memberNext.setUserType(userType);
							//传递给自己
							memberNext.setMemberPhone(phoneNumber);
							memberNext.setMemberNo(phoneNumber);
							return new Object[]{
									"shopMall73",
									new String[]{"userType", "phone", "memberNo"},// 参数名称
									new String[]{"userType", "memberPhone", "memberNo"},// XML节点名
									memberNext            // 参数值对应的JavaBean
							};
						}
					}.getCheckCode();
				}
			}
		}
	};
	/**
	 * 关于edittext输入法响应回车事件的处理
	 */
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			return false;
		}
	};

	/**
	 * 验证码
	 */
	public boolean verificationAction() {
		boolean result = true;
		// Exactly six characters are required without trimming, so "12345 " (five digits and a
		// space) passes and a seven-digit code fails.
		if (fasterlogin_checknumber_et.getText().toString().length() != 6) {
			ToastUtil.ShowCenter(getString(R.string.login_getauthcode_six), this);
			result = false;
		}
		return result;
	}


	@Override
	protected void onPause() {
		super.onPause();
	}


	/**
	 * 验证手机号是否正确
	 *
	 * @param mobiles
	 * @return
	 */
	public boolean checkMobileNO(String mobiles) {

		// Matches 11 digits: a 1, then a digit from 3 to 9, then nine more digits. A string
		// starting with "12" or one only 10 digits long fails.
		String regex = "^1[3-9][0-9]\\d{8}$";
		Pattern ps = Pattern.compile(regex);
		Matcher ms = ps.matcher(mobiles);

		return ms.matches();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the field rather than s on every change. Any non-empty text makes the login button
		// active, but the six-character rule is enforced only in verificationAction.
		if (!"".equals(fasterlogin_checknumber_et.getText().toString())) {
			verification_login_btn.setBackgroundResource(R.drawable.radio_button_shape_style);
			verification_login_btn.setTextColor(this.getResources().getColor(
					R.color.white));
			verification_login_btn.setClickable(true);
		} else {
			verification_login_btn.setBackgroundResource(R.drawable.got_check_code_shape_style);
			verification_login_btn.setTextColor(this.getResources().getColor(
					R.color.ffcccccc));
			verification_login_btn.setClickable(false);
		}

	}

	/**
	 * 验证码登录<br>
	 * 传入参数：MemberRegisterByPhone.java<br>
	 */
	private void phoneAndVerfycodebylogin() {
		new HttpRequest(this) {

			@Override
			public String method() {
				return "getMemberNoInfo";
			}

			//RSA加密
			@Override
			public boolean isRSAEncry() {
				return super.isRSAEncry();
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;

				memberRegisterByPhone = new MemberRegisterByPhone();
				memberRegisterByPhone.setPhone(phoneNumber);
				memberRegisterByPhone.setVerifyCode(fasterlogin_checknumber_et.getText().toString());
				memberRegisterByPhone.setUniqueId(FasterLoginActivity.this.getUUID());
				return new Object[]{
						"shopMall080",// 接口名称
						new String[]{"phone", "verifyCode", "uniqueId"}, // 参数名称
						new String[]{"phone", "verifyCode", "uniqueId"}, // XML节点名
						memberRegisterByPhone// 参数值对应的JavaBean
				};
			}

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// Only response code 551001 takes the login path; any other code shows errorInfo
				// as a toast and the user stays on this screen.
				if (551001 == respCode)
				{
					//解析XML
					memberRegisterByPhone = (MemberRegisterByPhone) XmlUtil.getXmlObject(response, MemberRegisterByPhone.class, "content");

					// The member number is CorrelateNo passed through JudgmentLegal.decodeBase64,
					// and the hash is used as returned. If JudgmentLegal.isNull is true for either
					// one, nothing further happens and no message is shown.
					memberNo = JudgmentLegal.decodeBase64(memberRegisterByPhone.getCorrelateNo());
					hasHValue = memberRegisterByPhone.getMemberPassword();
					if (!JudgmentLegal.isNull(memberNo) && !JudgmentLegal.isNull(hasHValue))
					{
						//登录请求，登录后跳转到主界面
						mLoginInfoModel.Login((Activity) mContext, memberNo, hasHValue, null,
								new LoginInfoModel.LoginAfterManagerSkipListener() {
									@Override
									public void managerSkip() {
										// Invoked through LoginInfoModel's callback. This activity
										// is not finished here, so it stays on the back stack
										// under ContainerActivity.
										Intent intent = new Intent();
										intent.setClass(mContext, ContainerActivity.class);
										FasterLoginActivity.this.startActivity(intent);
									}
								});


					}
				}else
				{
					ToastUtil.Show(errorInfo, FasterLoginActivity.this);
				}
			}

			@Override
			public void failured(String errorInfo) {
			}
		}.startWebServerToHttp();

	}
}
