/*
 * Lets a member reset the login password by confirming an SMS verification code. The member record
 * arrives through receiveDataFromPrevious and must be set before initUI runs, because initUI and
 * every request read its tag, phone and member number. The get-code button runs AuthNumber and
 * then a GetVerifyDataTask, recording the send time per phone in RecordCountDownTime so the resend
 * countdown can resume when the screen is reopened. The next button runs registAction and then
 * request(), which posts the hashed passwords and code as "changePassWord". On success it blanks
 * the saved login password and either closes the password screens or returns to LoginActivity.
 */
package com.telsaren.TddPay.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.safe.keyboard.KeyboardUtil;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordCountDownTimeTool;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.AppSignature;

import java.util.ArrayList;

/**
 * Description：通过验证码修改登录密码
 */
public class ReModifyPwdActivity extends BaseActivity implements TextWatcher
{
	private boolean _checkSign = false;
	private EditText regist_password_et, regist_repassword_et, regist_checknumber_et;
	private Button Re_next_btn, regist_getchecknumber_btn;
	/**
	 * Overwritten with fresh field text by AuthNumber, registAction and getEncryptionParam each
	 * time they run, so they only hold the last values read.
	 */
	private String pwd = "", rePwd = "";
	/**
	 * member is the account handed over by the previous screen; memberNext is rebuilt as the
	 * outgoing body for each code or password request, and after a successful change it holds the
	 * parsed response.
	 */
	private Member member, memberNext;
	/**
	 * Only used behind null checks, in the focus listeners and onPause.
	 */
	private KeyboardUtil _keyboardUtil, _keyboardUtilRepeat;
	private Keyboard _keyWord = null; // 字母键盘
	private Keyboard _keyNumber = null; // 数字键盘
	private KeyboardView _keyboardView = null;
	private TextView input_password_tv2, input_password_tv;
	private View view1;
	private TextView tv_tip, tv_time;
	/**
	 * Remaining countdown in milliseconds for the member's phone; a value in 1..60000 means a code
	 * was sent recently and resending must stay blocked.
	 */
	private long diffTime;
	private HistoryUserDao historyUserDao;
    /**
     * Sent as the userType parameter of the verification-code request.
     */
    private String userType = "1001";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		_checkSign = AppSignature.checkSignature(this);
		_keyWord = new Keyboard(this, R.xml.word);
		_keyNumber = new Keyboard(this, R.xml.number);
		_keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
	}

	@Override
	public void initData()
	{
		super.initData();
		historyUserDao = new HistoryUserDao(this);
	}

	@Override
	protected void initUI()
	{
		super.initUI();
		setTopText(getString(R.string.reset_login_psw));
		setLeftButton(View.VISIBLE);
		setCenterView(R.layout.activity_reupdatepassword);
		Re_next_btn = (Button) findViewById(R.id.Re_next_btn);
		regist_getchecknumber_btn = (Button) findViewById(R.id.regist_getchecknumber_btn);
		regist_password_et = (EditText) findViewById(R.id.regist_password_et);
		regist_repassword_et = (EditText) findViewById(R.id.regist_repassword_et);
		regist_checknumber_et = (EditText) findViewById(R.id.regist_checknumber_et);

		input_password_tv2 = (TextView) findViewById(R.id.input_password_tv2);
		input_password_tv = (TextView) findViewById(R.id.input_password_tv);
		view1 = findViewById(R.id.view1);
		// 根据媒体标签来适配输入密码提示文字的显示
		if ("1002".equals(member.getTag()))
		{
			input_password_tv2.setVisibility(View.VISIBLE);
			input_password_tv.setVisibility(View.VISIBLE);
			view1.setVisibility(View.GONE);
		} else
		{
			input_password_tv2.setVisibility(View.GONE);
			input_password_tv.setVisibility(View.GONE);
			view1.setVisibility(View.VISIBLE);
		}

		tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_time = (TextView) findViewById(R.id.tv_time);

		// 不可以重新获取验证码
		diffTime = RecordCountDownTime.getDiffTime(member.getPhone());
		// diffTime is passed to RecordCountDownTimeTool as the remaining span with 1000 ms ticks,
		// so 42000 resumes the countdown at about 42 seconds; zero, negative or larger values
		// leave the button enabled.
		if (diffTime > 0 && diffTime <= 1 * 60 * 1000)
		{
			new RecordCountDownTimeTool(diffTime, 1000, tv_tip, tv_time, regist_getchecknumber_btn, member.getPhone()).start();
			regist_getchecknumber_btn.setBackgroundResource(R.drawable.buy3);
			regist_getchecknumber_btn.setClickable(false);
		}
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		Re_next_btn.setLongClickable(false);
		regist_password_et.setLongClickable(false);
		regist_repassword_et.setLongClickable(false);
		regist_checknumber_et.setLongClickable(false);
		regist_password_et.setOnKeyListener(onKeyListener);
		regist_repassword_et.setOnKeyListener(onKeyListener);
		regist_checknumber_et.setOnKeyListener(onKeyListener);
		Re_next_btn.setOnClickListener(mOnClickListener);
		regist_getchecknumber_btn.setOnClickListener(mOnClickListener);

		// Repeated here because setOnClickListener makes the button clickable again, which would
		// undo the setClickable(false) done in initUI.
		if (diffTime > 0 && diffTime <= 1 * 60 * 1000)
		{
			regist_getchecknumber_btn.setClickable(false);
			regist_getchecknumber_btn.setBackgroundResource(R.drawable.buy3);
		}

		// onClick turns off focus on both password fields; a touch restores focusability, and
		// returning false lets normal touch handling continue.
		regist_password_et.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				regist_password_et.setFocusableInTouchMode(true);
				return false;
			}
		});

		regist_repassword_et.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				regist_repassword_et.setFocusableInTouchMode(true);
				return false;
			}
		});
		
		// 设置焦点监听
		regist_password_et.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (_keyboardUtil != null)
				{
					if (!hasFocus)
					{
						_keyboardUtil.hideKeyboard();
						_keyboardUtil.clearKeyboardContent();
					}
				}
			}
		});

		regist_repassword_et.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (_keyboardUtilRepeat != null)
				{
					if (!hasFocus)
					{
						_keyboardUtilRepeat.hideKeyboard();
						_keyboardUtilRepeat.clearKeyboardContent();
					}
				}
			}
		});
		regist_password_et.addTextChangedListener(this);
		regist_repassword_et.addTextChangedListener(this);
		regist_checknumber_et.addTextChangedListener(this);
	}

	/**
	 * Returns false for every key, so all key events go on to the default handling.
	 */
	private View.OnKeyListener onKeyListener = new View.OnKeyListener()
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			return false;
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Making both password fields unfocusable drops their focus, which fires the
			// focus-loss listeners and hides any open custom keyboard before the action runs.
			regist_repassword_et.setFocusable(false);
			regist_password_et.setFocusable(false);
			if (v == Re_next_btn)
			{ // 下一步
				if (registAction())
				{
					request();
				}

			} else if (v == regist_getchecknumber_btn)
			{ // 获取验证码
				// Only the two password fields are checked before a code is sent; the code field
				// is not checked.
				if (AuthNumber())
				{
					new GetVerifyDataTask(ReModifyPwdActivity.this){
					
						@Override
						public int setGetCodeBtnResourseId()
						{
							return R.id.regist_getchecknumber_btn;
						}

						@Override
						public int setResendCodeTipTvResourseId()
						{
							return R.id.tv_time;
						}

						@Override
						public void OnGetCodeSuccess()
						{
							super.OnGetCodeSuccess();
							// Stores the send time for this phone so getDiffTime can later report
							// how much of the countdown is left.
							RecordCountDownTime.putValue(member.getPhone(), System.currentTimeMillis());
							tv_tip.setText("已发送验证码到您的手机上，请注意查收");
						}
						
						@Override
						public Object[] getCheckCodeParam()
						{
							// 获取验证码
							memberNext = new Member();
							memberNext.setMemberNo(member.getMemberNo());
				            memberNext.setUserType(userType);
				            memberNext.setMemberPhone(member.getPhone());
							// The two name arrays line up by position; "phone" pairs with the
							// Member property "memberPhone", the only entry where the names
							// differ.
							return new Object[]
							{ "shopMall73", new String[]
							{"userType","phone" , "memberNo" },new String[]
							{ "userType","memberPhone" ,"memberNo" },memberNext };
						}
					}.getCheckCode();
				
				}
			}

		}
	};

	/**
	 * Checks run in order: both fields non-empty per JudgmentLegal.isNull, no spaces, trimmed
	 * password 6 to 16 characters, equal after trimming, no Chinese characters per isChinse. The
	 * first failure shows its toast and returns false; for example "abc12" fails the length check
	 * with password_update_nulaw.
	 */
	public boolean AuthNumber()
	{
		boolean result = false;
		pwd = regist_password_et.getText().toString();
		rePwd = regist_repassword_et.getText().toString();
		if ((!JudgmentLegal.isNull(pwd)) && (!JudgmentLegal.isNull(rePwd)))
		{
			if ((!rePwd.contains(" ")) && (!pwd.contains(" ")))
			{
				if ((pwd.trim().length() >= 6) && (pwd.trim().length() <= 16))
				{
					if (!rePwd.trim().equals(pwd.trim()))
					{
						toastPlay(getString(R.string.passwrod_update_notsame), this);
					} else
					{
						if (JudgmentLegal.isChinse(rePwd.trim()) || JudgmentLegal.isChinse(pwd.trim()))
						{
							toastPlay(getString(R.string.ErrorPwd), this);
						} else
						{
							result = true;
						}
					}
				} else
				{
					toastPlay(getString(R.string.password_update_nulaw), this);
				}
			} else
			{
				toastPlay("所设密码不能包含空格！", this);
			}
		} else
		{
			toastPlay("所设密码不能为空！", this);
		}
		return result;
	}

	/**
	 * Checks run in order: trimmed password length 6 to 16, confirmation not blank, both equal
	 * after trimming, code exactly 6 characters. It skips the space and Chinese checks of
	 * AuthNumber. For example "abcdef"/"abcdef" with code "12345" stops at
	 * login_getauthcode_unlaw.
	 */
	public boolean registAction()
	{
		boolean result = false;
		pwd = regist_password_et.getText().toString();
		rePwd = regist_repassword_et.getText().toString();
		if ((pwd.trim().length() >= 6) && (pwd.trim().length() <= 16))
		{
			if (rePwd.trim().equals(""))
			{
				toastPlay(getString(R.string.password_update_null), this);
			} else if (!pwd.trim().equals(rePwd.trim()))
			{
				toastPlay(getString(R.string.passwrod_update_notsame), this);
			} else if (regist_checknumber_et.getText().length() != 6)
			{
				toastPlay(getString(R.string.login_getauthcode_unlaw), this);
			} else
			{
				result = true;
			}
		} else
		{
			toastPlay(getString(R.string.password_update_nulaw), this);
		}
		return result;
	}

	private void request()
	{
		new HttpRequest(this)
		{
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception
			{
				// 551001 is the success code: the phone's countdown history is cleared and the
				// "column" element is parsed into a Member; the success dialog appears only if
				// that parse returns non-null.
				if (respCode == 551001)
				{
					RecordCountDownTime.clearHistory(member.getPhone());
					memberNext = (Member) XmlUtil.getXmlObject(response, Member.class, "column");
					if (memberNext != null)
					{
						NewDialogUtil.showOneBtnDialog(ReModifyPwdActivity.this, getString(R.string.modifyPwd_success), new View.OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								if (historyUserDao != null)
								{
									// Blanks the stored password of this member's saved login
									// record so the old one cannot fill the login form.
									HistoryUser historyUser = historyUserDao.getHistoryUser(member.getMemberNo());
									if (historyUser != null)
									{
										historyUser.setUserName(member.getMemberNo());
										historyUser.setPassWord("");
										historyUserDao.updateHistoryUser(historyUser);
									}
								}
								// Tags "1001" and "1002" close ModifyPwdActivity and this screen.
								// Any other tag opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP,
								// which removes the activities above an existing LoginActivity in
								// the task.
								if ("1001".equals(member.getTag()) || "1002".equals(member.getTag()))
								{
								    AppManager.getAppManager().finishActivity(ModifyPwdActivity.class);
									ReModifyPwdActivity.this.finish();
									NewDialogUtil.dismissDialog();
								} else
								{
									NewDialogUtil.dismissDialog();
									Intent intent = new Intent(ReModifyPwdActivity.this, LoginActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									ReModifyPwdActivity.this.finish();
								}
							}

						}, "确定", true);
					}
				} else
				{
					// Every failure code except 551131, 551132 and 551190 clears the phone's
					// recorded value through clearValue; those three keep it.
					if (respCode != 551131 && respCode != 551132 && respCode != 551190)
					{
						RecordCountDownTime.clearValue(member.getPhone());
					}
					NewDialogUtil.showOneBtnDialog(ReModifyPwdActivity.this, errorInfo, null, "确定", true);
				}
			}

			@Override
			public Object[] getEncryptionParam()
			{
				// Field text is read again here, at send time. Each password goes through
				// getSha512Value separately and GetDest supplies the value sent as memberPassword
				// and confirmPassword, alongside the raw code text and the member number.
				memberNext = new Member();
				NetworkJNI networkJni = NetworkJNI.getInstance();
				NetworkJNI networkJniconfirm = NetworkJNI.getInstance();
				RefSha512Value passrefSha512Value = new RefSha512Value();
				RefSha512Value passrefSha512Valueconfirm = new RefSha512Value();
				pwd = regist_password_et.getText().toString();
				rePwd = regist_repassword_et.getText().toString();
				networkJni.getSha512Value(pwd, passrefSha512Value);
				networkJniconfirm.getSha512Value(rePwd, passrefSha512Valueconfirm);
				memberNext.setAuthCode(regist_checknumber_et.getText().toString());
				memberNext.setMemberPassword(passrefSha512Value.GetDest());
				memberNext.setConfirmPassword(passrefSha512Valueconfirm.GetDest());
				memberNext.setMemberNo(member.getMemberNo());
				return new Object[]
				{ "shopMall007", new String[]
				{ "authCode", "memberPassword", "confirmPassword", "memberNo" }, new String[]
				{ "authCode", "memberPassword", "confirmPassword", "memberNo" }, memberNext };
			}

			// A transport failure shows the error, and confirming the dialog closes this screen.
			@Override
			public void failured(String errorInfo)
			{
				NewDialogUtil.showOneBtnDialog(ReModifyPwdActivity.this, errorInfo, new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						ReModifyPwdActivity.this.finish();
						NewDialogUtil.dismissDialog();
					}

				}, "确定", true);
			}

			// Ignores the flags it receives and always passes true, true to the base handler.
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp)
			{
				super.onclickByRuqestFail(true, true);
			}

			@Override
			public String method()
			{
				return "changePassWord";
			}
		}.startWebServerToHttp();
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists)
	{
		super.receiveDataFromPrevious(dataLists);
		for (DataPacket dataPacket : dataLists)
		{
			// Exact class match, so Member subclasses are skipped; if several Member packets
			// arrive, the last one wins.
			if (dataPacket.getClass().equals(Member.class))
			{
				member = (Member) dataPacket;
			}

		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Both helpers must exist before either one is cleared.
		if (_keyboardUtil != null&&_keyboardUtilRepeat != null)
		{
             _keyboardUtil.clearKeyboardContent();
             _keyboardUtilRepeat.clearKeyboardContent();
		}
	}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
   
    }

    // 三个输入框都不为空时才可点击下一步
    @SuppressLint("NewApi")
    @Override
    public void afterTextChanged(Editable s) {
        
        // Called for changes in any of the three fields. A field counts as empty only when its
        // text is exactly "", so whitespace alone enables the button.
        if ("".equals(regist_password_et.getText().toString())||"".equals(regist_repassword_et.getText().toString())||"".equals(regist_checknumber_et.getText().toString()))
        {
            Re_next_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.got_check_code_shape_style));
            Re_next_btn.setEnabled(false);

        } else {
            Re_next_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.radio_button_shape_style));
            Re_next_btn.setEnabled(true);
        }
    }
}
