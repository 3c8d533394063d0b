/*
 * Checks the bound phone with an SMS code before entering the main screen. initData reads the
 * bound phone and current account from GlobalVariable, and initUI resumes a countdown if
 * RecordCountDownTime shows a code was sent to that phone within the last 60 s. The get-code
 * button locks itself, schedules a 60 s unlock on the handler and requests a code through
 * GetVerifyDataTask. After a six-character check, the next button posts the code through
 * HttpRequest. On success the code stores a device-lock flag, marks the login, clears the
 * countdown and opens ContainerActivity; on failure it shows a dialog and may clear the countdown.
 */
package com.telsaren.TddPay.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordCountDownTimeTool;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;

/**
 * 短信验证码验证界面
 */
public class GetIdfyCode extends BaseActivity {
	//手机号获取的验证码
	private EditText checknumber_et;
	//获取验证码button
	private Button getchecknumber_btn;
	//下一步
	private Button next_btn;
	//提示文字，重发倒计时
	private TextView tv_tip, tv_time;
	//请求验证码时使用的用户信息
	private Member member;
	//当前用户账号信息
	private String memberNo;
	private String phone;
	private String pwd;
	//记录倒计时的毫秒值
	private long diffTime;
	//发送验证码后的60秒内为true
	private boolean isCodeCoolingDown;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * The handler is created with the activity object, so it is bound to the looper of the thread
	 * that built it, and runnable then runs there and can touch the button.
	 */
	private final Handler handler = new Handler() {
	};
	//60秒后恢复获取验证码按钮的可点击状态
	private final Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// 这个runnable会在 点击发送验证码之后 60s后执行
			LogHelper.i("test", "runable");
			// Clearing the flag means a later failured call may re-enable the button by itself.
			isCodeCoolingDown = false;
			getchecknumber_btn.setClickable(true);
			getchecknumber_btn.setFocusable(true);
		}
	};

	@Override
	protected void initData() {
		super.initData();
		// This one object is reused, and both getCheckCodeParam and registerAction write into it.
		if (member == null) {
			member = new Member();
		}
		phone = GlobalVariable.getInstance().GetBindPhone();
		memberNo = GlobalVariable.getInstance().GetCurrentAccount();
	}

	@Override
	protected void initUI() {
		super.initUI();
		this.setTopText(getString(R.string.check_phone_num));
		this.setLeftButton(View.VISIBLE);
		this.setCenterView(R.layout.activity_get_code);
		checknumber_et = (EditText) findViewById(R.id.checknumber_et);
		getchecknumber_btn = (Button) findViewById(R.id.getchecknumber_btn);
		next_btn = (Button) findViewById(R.id.next_btn);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_time = (TextView) findViewById(R.id.tv_time);
		//若该手机号仍在倒计时内，则继续显示剩余秒数
		diffTime = RecordCountDownTime.getDiffTime(phone);
		if (diffTime > 0 && diffTime <= 60 * 1000) {
			//显示秒数
			new RecordCountDownTimeTool(diffTime, 1000, tv_tip, tv_time, getchecknumber_btn, phone).start();
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		checknumber_et.setLongClickable(false);
		next_btn.setOnClickListener(mOnClickListener);
		getchecknumber_btn.setOnClickListener(mOnClickListener);
		// This must come after setOnClickListener, which makes the view clickable again. It uses
		// the same window test as initUI, so a resumed countdown keeps the button locked.
		if (diffTime > 0 && diffTime <= 60 * 1000) {
			getchecknumber_btn.setClickable(false);
		}
		checknumber_et.setOnKeyListener(onKeyListener);
		checknumber_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@SuppressLint("NewApi")
			@Override
			public void afterTextChanged(Editable s) {
				// 输入验证码后的联动处理
				if ("".equals(checknumber_et.getText().toString())) {
					next_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.got_check_code_shape_style));
					next_btn.setEnabled(false);
					next_btn.setTextColor(getResources().getColor(R.color.ffcccccc));
				} else {
					next_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.radio_button_shape_style));
					next_btn.setEnabled(true);
					next_btn.setTextColor(getResources().getColor(R.color.white));
				}
			}
		});
	}

	/**
	 * 输入过滤：删除不在允许字符表中的新输入字符
	 */
	private TextWatcher conTextWatcher = new TextWatcher() {
		// Num and Count hold the start and length of the pending insert, and tempLength holds the
		// text length before it. All three are set in beforeTextChanged and read in
		// afterTextChanged.
		int Num = 0, Count = 0, tempLength = 0;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			tempLength = s.length();
			Num = start;
			Count = after;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Filters only when the text grew. Example: with "12" and "a3" typed at the end, Num
			// is 2, Count is 2 and tempLength is 2. The loop checks index 3 and then index 2,
			// deleting any character not in getEditFillter(), so no deletion shifts an index still
			// to be checked.
			if (s.length() > tempLength) {
				// The delete re-enters the watcher, so the inserted range is read first.
				int first = Num;
				// Math.min keeps the start index inside s when the text came out shorter than Num
				// + Count.
				for (int i = Math.min(Num + Count, s.length()) - 1; i >= first; i--) {
					if ((!_global.getEditFillter().contains(String.valueOf(s.charAt(i))))) {
						s.delete(i, i + 1);
					}
				}
			}
		}
	};

	/**
	 * 点击事件处理
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == btn_left) {
				onBackPressed();
			} else if (v == getchecknumber_btn) {
				if (!ConnectionUtil.isConn(GetIdfyCode.this)) {
					Toast.makeText(GetIdfyCode.this,getString(R.string.no_conn), Toast.LENGTH_LONG).show();

				} else {
					// The lock and the 60 s unlock are set before the request starts, so they hold
					// whatever the code request returns. isCodeCoolingDown stops failured from
					// unlocking early.
					getchecknumber_btn.setClickable(false);
					isCodeCoolingDown = true;
					handler.postDelayed(runnable, 60000);
					new GetVerifyDataTask(GetIdfyCode.this) {
						@Override
						public int setGetCodeBtnResourseId() {
							return R.id.getchecknumber_btn;
						}

						@Override
						public int setResendCodeTipTvResourseId() {
							return R.id.tv_time;
						}

						@Override
						public void OnGetCodeSuccess() {
							super.OnGetCodeSuccess();
							RecordCountDownTime.putValue(phone, System.currentTimeMillis());
							tv_tip.setText("已发送验证码到您的手机上，请注意查收");
						}

						@Override
						public Object[] getCheckCodeParam() {
							// Fills the shared member field with the bound phone and the current
							// account. The arrays pair by index, so "phone" reads memberPhone.
							member.setUserType("1118");
							member.setMemberPhone(phone);
							member.setMemberNo(memberNo);
							return new Object[]{
									"shopMall73",
									new String[]{"userType", "phone", "memberNo"},// 参数名称
									new String[]{"userType", "memberPhone", "memberNo"},// XML节点名
									member			  // 参数值对应的JavaBean
							};
						}
					}.getCheckCode();
				}
			} else if (v == next_btn) {
				if (!ConnectionUtil.isConn(GetIdfyCode.this)) {

					toastPlay("当前网络不可用，请检查网络设置", GetIdfyCode.this);
				} else {
					// 输入信息后的确认操作
					if (registerAction()) { //客户端验证

						CheckCode();
					}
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
	 * 检查验证码信息<br>
	 */
	private void CheckCode() {
		new HttpRequest(this) {

			@Override
			public String method() {
				return "checkCode";
			}

			@Override
			public Object[] getEncryptionParam() {
				GlobalVariable.getInstance().setPullToRefreshListView(false);
				// A fresh Member is built here, so the request carries the trimmed field text read
				// now. Index pairing maps codeNum to authCode, phoneNum to memberPhone and
				// uniqueId to UUID.
				Member member = new Member();
				member.setMemberPhone(phone);
				member.setMemberNo(memberNo);
				member.setUserType("1118");
				member.setAuthCode(checknumber_et.getText().toString().trim());
				member.setUUID(GetIdfyCode.this.getUUID());
				return new Object[]{
						"shopMall2052",// 接口名称
						new String[]{"codeNum", "phoneNum", "userType", "uniqueId"},// 参数名称
						new String[]{"authCode", "memberPhone", "userType", "UUID"},// XML节点名
						member // 参数值对应的JavaBean
				};
			}

			@Override
			public void responseXML(int respCode, String errorInfo,
									String response) throws Exception {
				if (respCode == 551001) {

					// 设备验证锁状态
					SharedPreferences preferences = GetIdfyCode.this.getSharedPreferences("DeviceLock", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					// commit writes synchronously, so the flag is stored before the activity
					// switch below.
					editor.putString("isNeedCheck", "1002");
					editor.commit();
					// 保存登录状态
					_global.setLogin(true);
					RecordCountDownTime.clearHistory(phone);
					Intent intent = new Intent();
					intent.setClass(GetIdfyCode.this, ContainerActivity.class);
					intent.putExtra("flag", 0);
					// CLEAR_TOP removes activities above an existing ContainerActivity. Together
					// with finishing DeviceLockActivity and this screen, this leaves neither
					// verification screen behind it.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					AppManager.getAppManager().finishActivity(DeviceLockActivity.class);
					GetIdfyCode.this.startActivity(intent);
					GetIdfyCode.this.finish();
				} else {
					// For failure codes other than these three, the stored send time is cleared,
					// so the next visit shows no countdown; for these three it is kept.
					if (respCode != 551131
							&& respCode != 551132
							&& respCode != 551190) {
						RecordCountDownTime.clearValue(phone);
					}
					NewDialogUtil.showOneBtnDialog(GetIdfyCode.this, errorInfo, null, "确定", true);

				}
			}

			@Override
			public void failured(String errorInfo) {

				// Re-enabled only when no 60 s runnable is pending.
				if (!isCodeCoolingDown) {
					getchecknumber_btn.setClickable(true);
				}
				NewDialogUtil.showOneBtnDialog(GetIdfyCode.this, errorInfo, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						NewDialogUtil.dismissDialog();
					}
				}, "确定", true);

			}

			/**
			 * 请求失败响应的处理<br>
			 *
			 * @param isCloseCurrentForNet
			 * @param isCloseCurrentForHttp http
			 */
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
											boolean isCloseCurrentForHttp) {
				// Ignores both arguments and always passes true for each to the base handler.
				super.onclickByRuqestFail(true, true);
			}
		}.startWebServerToHttp();

	}

	/**
	 * 客户端校验验证码长度是否为6位
	 */
	private boolean registerAction() {
		boolean result = true;
		// Trims before counting, so " 123456 " passes, but the authCode stored on member keeps the
		// untrimmed text.
		if (checknumber_et.getText().toString().trim().length() != 6) {
			toastPlay(getString(R.string.login_getauthcode_unlaw), this);
			result = false;
		} else {
			member.setAuthCode(checknumber_et.getText().toString());
		}

		return result;
	}


}
