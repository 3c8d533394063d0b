/*
 * Runs the registration step where the user requests and then enters an SMS verification code for
 * a phone number. A Member handed over by the previous screen fills the member, phone, memberNo
 * and countryCode fields, and the click handlers read them. The get-code button starts a
 * GetVerifyDataTask. The next button checks the code length and then calls CheckCode, which sends
 * the code through HttpRequest and, on result 551001, forwards the member to SubmitActivity. A
 * per-phone countdown record restarts the resend timer when the screen is reopened.
 */
package com.telsaren.TddPay.activity.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.control.GetCountInfo;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordCountDownTimeTool;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 注册下一步，输入验证码界面
 * 
 */
public class RegisterInformationActivity extends BaseActivity {
	private EditText regist_checknumber_et;
	private Button regist_next_btn;
	private Button regist_getchecknumber_btn;
	private String phone;
	private String businessLogo = "1002";
	private Member member;
	private String memberNo;
	private TextView tv_time;
	private TextView tv_tip;
	private GetCountInfo getCountInfo;
	/**
	 * Set once in initUI and read again in initListener, so the countdown restart and the button
	 * lock use the same value.
	 */
	private long diffTime;
	private String pwd;
	/**
	 * Kept with its leading character; requests send a copy without it, e.g. "+86" is sent as
	 * "86".
	 */
	private String countryCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopText(getString(R.string.check_phone_num));
		setLeftButton(View.VISIBLE);
		setCenterView(R.layout.activity_registerinformation);
		regist_checknumber_et = (EditText) findViewById(R.id.regist_checknumber_et);
		regist_getchecknumber_btn = (Button) findViewById(R.id.regist_getchecknumber_btn);
		regist_next_btn = (Button) findViewById(R.id.regist_next_btn);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_time = (TextView) findViewById(R.id.tv_time);

		// 如果不是第一次来该界面，获取手机验证码，则根据记录重新计时
		diffTime = RecordCountDownTime.getDiffTime(phone); // 该时间差小于60秒时，重新计时
		// Restarts only when diffTime is above 0 and at most 60000 ms; for example, 25000 gives a
		// 25-second countdown that ticks every 1000 ms. At 0 or above 60000 the button stays free.
		if (diffTime > 0 && diffTime <= 60 * 1000) {

			// 重新计时
			RecordCountDownTimeTool recordCountDownTimeTool = new RecordCountDownTimeTool(
					diffTime, 1000, tv_tip, tv_time, regist_getchecknumber_btn,
					phone);
			recordCountDownTimeTool.start();
		}
	}

	@Override
	protected void initListener() {
		super.initListener();

		regist_checknumber_et.setLongClickable(false); // 验证码屏蔽粘贴复制功能
		regist_next_btn.setOnClickListener(mOnClickListener);
		regist_getchecknumber_btn.setOnClickListener(mOnClickListener);

		/** 如果从计时中进入该界面，屏蔽获取验证码按钮 **/
		if (diffTime > 0 && diffTime <= 60 * 1000) {
			regist_getchecknumber_btn.setClickable(false);
		}

		regist_checknumber_et.setOnKeyListener(onKeyListener);
		regist_checknumber_et.addTextChangedListener(new TextWatcher() {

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
				// Next is enabled whenever the field holds any text; registerAction checks the
				// exact length only when the button is tapped.
				if ("".equals(regist_checknumber_et.getText().toString())) {
					regist_next_btn.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.got_check_code_shape_style));
					regist_next_btn.setEnabled(false);
				} else {
					regist_next_btn
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.radio_button_shape_style));
					regist_next_btn.setEnabled(true);
				}
			}
		});

	}

	/** 监听EditText里是否输入了非法的键 */
	private TextWatcher conTextWatcher = new TextWatcher() {
		int startPos = 0;
		int insCount = 0;
		int tempLength = 0;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			tempLength = s.length();
			startPos = start;
			insCount = after;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > tempLength) { // 判断长度是否增加
				int first = startPos; // 删除会重新触发监听，先取出刚输入的范围
				for (int i = Math.min(startPos + insCount, s.length()) - 1; i >= first; i--) {
					String temp = String.valueOf(s.charAt(i)); // 取出文本框刚输入的字符
					if (!_global.getEditFillter().contains(temp)) { // 校验输入的字符是否非法
						s.delete(i, i + 1);
					}
				}
			}
		}
	};

	/** 按键监听，不拦截任何按键 */
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Returning false consumes no key, so every key still reaches the EditText's normal
			// handling.
			return false;
		}
	};

	/** 所有控件事件监听器 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// btn_left comes from BaseActivity; this handler is also registered on it, so the back
			// arrow behaves like the system back key.
			if (v == btn_left) {
				onBackPressed();
			} else if (v == regist_getchecknumber_btn) {
				if (!ConnectionUtil.isConn(RegisterInformationActivity.this)) {
					ToastUtil.ShowCenter(
							getString(R.string.no_conn),
							RegisterInformationActivity.this);
				} else {
					// If no Member was received, tapping get-code does nothing and shows no
					// message.
					if (member != null) {
						/** 获取验证验证码 但未check验证码 */
						new GetVerifyDataTask(RegisterInformationActivity.this) {

							@Override
							public void OnGetCodeSuccess() {
								// super runs first. The stored timestamp is keyed by the same
								// phone string that initUI passes to getDiffTime.
								super.OnGetCodeSuccess();
								// 设置倒计时，记录本次的倒计时时间
								RecordCountDownTime.putValue(phone,
										System.currentTimeMillis());
								tv_tip.setText("已发送验证码到您的手机上，请注意查收！");
							}

							@Override
							public int setGetCodeBtnResourseId() {
								return R.id.regist_getchecknumber_btn;
							}

							@Override
							public int setResendCodeTipTvResourseId() {
								return R.id.tv_time;
							}

							@Override
							public Object[] getCheckCodeParam() {
								// Writes into the shared member rather than a copy, so member's
								// countryCode stays in its stripped form until the 551001 branch
								// writes back the full value.
								member.setUserType("1004");
								member.setMemberPhone(phone);
								member.setCountryCode(countryCode.substring(1, countryCode.length()));// 去掉国家代码的首字符
								// Holds the service name, the request field names, then the Member
								// property names in the same order, and finally the bean those
								// properties are read from.
								return new Object[] {
										"shopMall73",
										new String[] { "userType", "phone",
												"memberNo","countryCode" },
										new String[] { "userType",
												"memberPhone", "memberNo","countryCode" }, member };
							}

						}.getCheckCode();
					}
				}
			} else if (v == regist_next_btn) {
				if (!ConnectionUtil.isConn(RegisterInformationActivity.this)) {
					ToastUtil.ShowCenter(
							getString(R.string.no_conn),
							RegisterInformationActivity.this);
				} else {
					if (registerAction()) { // 必填校验
						/** 检验验证码 */
						CheckCode();
					}
				}
			}
		}

	};

	/** 校验验证码 */
	private void CheckCode() {
		new HttpRequest(RegisterInformationActivity.this) {

			@Override
			public void responseXML(int id, String message, String root)
					throws Exception {
				switch (id) {
				// On success the whole countdown history for this phone is cleared, so a later
				// visit starts without a running timer.
				case 551001://验证成功
					RecordCountDownTime.clearHistory(phone);// 删除复用的纪录
					// Puts back the full country code, including the first character that
					// getCheckCodeParam removed, before member goes to SubmitActivity.
					member.setCountryCode(countryCode);
					startToNextActivity(SubmitActivity.class,
							new DataPacket[] { member });
					break;
				case 551131:
				case 551132:
				case 551190:
				default:
					// Result codes 551131, 551132 and 551190 keep the countdown record. Every
					// other non-success code clears it with clearValue. All of these paths show
					// the server message in a one-button dialog.
					if (id == 551131 || id == 551132 || id == 551190) {
						
					} else {
						RecordCountDownTime.clearValue(phone);// 删除复用的纪录
					}
					NewDialogUtil.showOneBtnDialog(
							RegisterInformationActivity.this, message, null,
							"确定", true);
					break;
				}
			}

			@Override
			public Object[] getEncryptionParam() {
				GlobalVariable.getInstance().setPullToRefreshListView(false);
				// A fresh Member is built, so the request carries only these fields and an empty
				// UUID. member itself is left unchanged.
				Member member1 = new Member();
				member1.setMemberPhone(phone);
				member1.setMemberNo(memberNo);
				member1.setUserType("1004");
				member1.setAuthCode(regist_checknumber_et.getText().toString()
						.trim());
				member1.setUUID("");
				member1.setCountryCode(countryCode.substring(1, countryCode.length()));// 去掉国家代码的首字符
				return new Object[] {
						"shopMall2052Register",
						new String[] { "codeNum", "phoneNum", "userType",
								"uniqueId","countryCode" },
						new String[] { "authCode", "memberPhone", "userType",
								"UUID","countryCode" }, member1 };
			}

			@Override
			public void failured(String message) {
				NewDialogUtil.showOneBtnDialog(
						RegisterInformationActivity.this, message,
						new  View.OnClickListener() {

							@Override
							public void onClick(View v) {
								NewDialogUtil.dismissDialog();
							}
						}, "确定", true);
			}

			@Override
			public void onclickByRuqestFail(boolean isCache, boolean isReason) {
				// Always passes true and true to the parent, whatever values the caller supplied.
				super.onclickByRuqestFail(true, true);
			}

			@Override
			public String method() {
				return "checkCode";
			}

		}.startWebServerToHttp();

	}

	/** 该界面的必填校验 */
	private boolean registerAction() {
		// The trimmed code must be exactly 6 characters; for example, "12345" or "1234567" shows
		// the toast and stops the request.
		if (regist_checknumber_et.getText().toString().trim().length() != 6) {
			ToastUtil.ShowCenter(getString(R.string.login_getauthcode_unlaw),
					this);
			return false;
		}
		// Stores the untrimmed text on member. CheckCode builds member1 from the trimmed text, so
		// this value is not what the verification request sends.
		member.setAuthCode(regist_checknumber_et.getText().toString());
		return true;
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		Iterator<DataPacket> iterator = dataLists.iterator();
		while (iterator.hasNext()) {
			DataPacket dp = iterator.next();
			// Matches the exact class, so a subclass of Member is skipped. If several Members
			// arrive, the last one fills the fields.
			if (Member.class.equals(dp.getClass())) {
				this.member = (Member) dp;
				this.phone = member.getMemberPhone();
				this.memberNo = member.getMemberNo();
				this.pwd = member.getPassWord();
				this.countryCode  = member.getCountryCode();//国家代码
			}
		}
	}

}
