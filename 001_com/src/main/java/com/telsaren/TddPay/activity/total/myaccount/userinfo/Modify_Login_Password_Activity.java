/*
 * Lets the user change the login password. All three fields share a character filter. The confirm
 * button clears their focus and runs verification, which checks for Chinese characters, empty
 * fields, a 6 to 15 length on each field and a match between the two new entries before calling
 * requestData. requestData hashes each field through the native SHA-512 call in RefSha512 and
 * sends the hashes in a Password bean. On the success code, a dialog tap blanks the saved password
 * for the account and opens LoginActivity. requestData depends on networkJni set in initUI and
 * historyUserDao set in initData. A receiver for the "ExitApp" action finishes the screen.
 */
package com.telsaren.TddPay.activity.total.myaccount.userinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;

import com.safe.keyboard.KeyboardUtil;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.bean.Password;
import com.telsaren.TddPay.bean.ReceivePayMoney;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.HistoryUserDao;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.utils.AppSignature;

import java.util.ArrayList;

/**
 * desc:修改登陆密码界面
 */
public class Modify_Login_Password_Activity extends BaseActivity implements OnClickListener {
	private Button btn_determining_the_setting;
	private EditText edt_current_password, edt_new_password, edt_confirmation_new_password;
	private String currentpwd = "", newpwd = "", confpwd = "";// 原密码，新密码，确认密码
	/**
	 * One keyboard helper per password field; every use below checks it for null first.
	 */
	private KeyboardUtil _keyboardUtil, _keyboardUtilNew, _keyboardUtilRepeat;
	private HistoryUserDao historyUserDao;
	private NetworkJNI networkJni;
	/**
	 * First packet from the previous screen, stored as received.
	 */
	ReceivePayMoney rpmoney;
	private Password password;
	private Handler handler;
	private boolean _checkSign =false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_checkSign =AppSignature.checkSignature(this);
		_keyWord = new Keyboard(this, R.xml.word);
		_keyNumber = new Keyboard(this, R.xml.number);
		_keyboardView = (KeyboardView)findViewById(R.id.keyboard_view);
	}
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_modify_login_password);
		setTopText(R.string.modify_login_password);
		btn_left.setVisibility(View.VISIBLE);
		edt_current_password = (EditText) findViewById(R.id.edt_current_password);
		edt_new_password = (EditText) findViewById(R.id.edt_new_password);
		edt_confirmation_new_password = (EditText) findViewById(R.id.edt_confirmation_new_password);
		btn_determining_the_setting = (Button) findViewById(R.id.btn_determining_the_setting);
		btn_determining_the_setting.setOnClickListener(this);
		// Kept for RefSha512, which every password field goes through before sending.
		networkJni = NetworkJNI.getInstance();
		
	}
	@Override
	protected void initListener(){
		super.initListener();
		edt_current_password.addTextChangedListener(conTextWatcher);
		edt_confirmation_new_password.addTextChangedListener(conTextWatcher);
		edt_new_password.addTextChangedListener(conTextWatcher);
		edt_current_password.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch restores the focusability that onClick removed, and returning false lets
				// the EditText still handle the touch and take focus.
				edt_current_password.setFocusableInTouchMode(true);
				return false;
			}
		});
		
		edt_confirmation_new_password.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				edt_confirmation_new_password.setFocusableInTouchMode(true);
				return false;
			}
		});
		edt_new_password.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				edt_new_password.setFocusableInTouchMode(true);
				return false;
			}
		});
		
		edt_current_password.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When focus leaves this field, its keyboard helper is hidden and its content
				// cleared.
				if (_keyboardUtil != null) {
					if (hasFocus == false) {
						_keyboardUtil.hideKeyboard();
						_keyboardUtil.clearKeyboardContent();
					}
				}
			}
		});
		
		edt_confirmation_new_password.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (_keyboardUtilRepeat != null) {
					if (hasFocus == false) {
						_keyboardUtilRepeat.hideKeyboard();
						_keyboardUtilRepeat.clearKeyboardContent();
					}
				}
			}
		});
		
		edt_new_password.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (_keyboardUtilNew != null) {
					if (hasFocus == false) {
						_keyboardUtilNew.hideKeyboard();
						_keyboardUtilNew.clearKeyboardContent();
					}
				}
			}
		});

		
	}
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		rpmoney = (ReceivePayMoney) dataLists.get(0);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_determining_the_setting) {
			// Making the fields unfocusable drops their focus, which fires the focus listeners
			// above and hides any open keyboard; touching a field makes it focusable again.
			if(btn_determining_the_setting.isFocusable()){
				edt_confirmation_new_password.setFocusable(false);
				edt_current_password.setFocusable(false);
				edt_new_password.setFocusable(false);
			}
			verification();
		}
	}
	@Override
	protected void initData() {
		super.initData();
		// The success dialog in requestData reads and updates history through this DAO.
		historyUserDao = new HistoryUserDao(this);
	}
	/**
	 * 检查密码
	 */
	public void verification() {
		// The raw text is read without trimming, so spaces count toward the length checks.
		currentpwd = edt_current_password.getText().toString();
		newpwd = edt_new_password.getText().toString();
		confpwd = edt_confirmation_new_password.getText().toString();
		new CheckUtil();
		// Chinese characters in any of the three fields are rejected before the empty checks run.
		if (JudgmentLegal.isChinse(currentpwd) || JudgmentLegal.isChinse(newpwd) || JudgmentLegal.isChinse(confpwd)){
			toastPlay(getString(R.string.ErrorPwd),this);
		}else {
			// Empty checks run in field order, so only the first empty field is reported.
			if (TextUtils.isEmpty(currentpwd)) {
				ToastUtil.Show(R.string.input_current_password, this);
			} else if (TextUtils.isEmpty(newpwd)) {
				ToastUtil.Show(R.string.input_new_password, this);
			} else if (TextUtils.isEmpty(confpwd)) {
				ToastUtil.Show(R.string.not_passwords, this);
			} else if (newpwd.contains(" ")&&confpwd.contains(" ")) {
				ToastUtil.Show("所设密码不能包含空格", this);
			} else {
				// Both bounds are exclusive, so 6 to 15 characters pass; a 5-character or a
				// 16-character entry gets the length toast.
				if (currentpwd.length() > 5 && currentpwd.length() < 16) {
					if (newpwd.length() > 5 && newpwd.length() < 16) {
						if (confpwd.length() > 5 && confpwd.length() < 16) {
							// Reached only when all three lengths pass; the current password is
							// never compared with the new one.
							if(newpwd.equals(confpwd)){
								if (newpwd.equals(confpwd)) {
									requestData();
								} else {
									ToastUtil.Show("两次密码不一致，请重新输入", this);
								}
							}else {
								ToastUtil.Show("两次密码不一致，请重新输入", this);
							}
						}else {
							toastPlay("输入密码长度应在6~15位", this);
						}
					}else {
						toastPlay("输入密码长度应在6~15位", this);
					}
				}else {
					toastPlay("输入密码长度应在6~15位", this);
				}
			}	
		}

	}
	/**
	 * One watcher is shared by all three password fields. After an insertion, each inserted
	 * character that is not in _global.getEditFillter() is deleted: "abc" plus "中" gives Num = 3
	 * and deletes index 3.
	 */
	private TextWatcher conTextWatcher = new TextWatcher()
	{
		// 记录字符的长度
		int Num = 0;
		// Number of characters about to be inserted at Num, taken from the after argument of
		// beforeTextChanged.
		int Count = 0;
		// Length before the edit; afterTextChanged compares the new length against it to tell an
		// insertion from a deletion.
		int tempLength = 0;
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			tempLength = s.length();
			Num = start;
			Count = after;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// A deletion or a same-length replacement skips filtering entirely.
			if (s.length() > tempLength)
			{
				// The delete re-enters the watcher, so the inserted range is read first.
				int insStart = Num;
				// Clamped to the current length so charAt never reads past the end.
				int insEnd = Math.min(Num + Count, s.length());
				// Walking backwards means each deletion only shifts characters already checked.
				// For "a中中" inserted at 0 where only "a" passes, index 2 and then index 1 are
				// removed and index 0 stays valid.
				for (int i = insEnd - 1; i >= insStart; i--)
				{
					if (!_global.getEditFillter().contains(String.valueOf(s.charAt(i))))
					{
						s.delete(i, i + 1);
					}
				}
			}
		}

	};
	private Keyboard _keyWord = null;
	private Keyboard _keyNumber = null;
	private KeyboardView _keyboardView = null;

	// ************监听广播**************//
	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver is registered for the "ExitApp" action only, and that broadcast closes
			// this screen.
			Modify_Login_Password_Activity.this.finish();
		}
	};

	public String RefSha512(String password) {
		// The native call fills this holder rather than returning a value; GetDest reads the
		// result.
		RefSha512Value refSha512Value = new RefSha512Value();
		networkJni.getSha512Value(password, refSha512Value);
		return refSha512Value.GetDest();

	}

	public void requestData() {
		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				if (respCode == 551001) {
					// Navigation waits for the dialog button, not the arrival of the response.
					NewDialogUtil.showOneBtnDialog(Modify_Login_Password_Activity.this, "密码修改成功,请重新登录", new android.view.View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							NewDialogUtil.dismissDialog();
							RecordPreferences histroyUserPreferences = RecordPreferences.getInstance(Modify_Login_Password_Activity.this);
							// 检测是否通过用户名保存登录信息
							HistoryUser historyUser=null;
							if (historyUserDao != null) {
								 // The saved history entry is looked up by the current account.
								 historyUser = historyUserDao.getHistoryUser(_global.GetCurrentAccount());
								}
							historyUser.setUserName(_global.GetCurrentAccount());
							// When getbIsUserNameLogin() is "1001" the account name is recorded
							// with an empty second value; otherwise the bound phone is recorded.
							if("1001".equals(_global.getbIsUserNameLogin())){
								histroyUserPreferences.recordHistoryUser(_global.GetCurrentAccount(),"");
							}else {
								histroyUserPreferences.recordHistoryUser(_global.GetBindPhone(),"");
							}
							// The stored password is blanked in the database too, and only then
							// does the login screen open and this one finish.
							historyUser.setPassWord("");
							historyUserDao.updateHistoryUser(historyUser);
							startToNextActivity(LoginActivity.class);
							Modify_Login_Password_Activity.this.finish();
						}
					}, "确定", true);
				} else {
					loadFailed(errInfo);
				}
			}

			@Override
			public String method() {
				return "editPwdByMemberNo";
			}

			@Override
			public Object[] getEncryptionParam() {
				// Re-reads the three fields at request time rather than reusing the values
				// verification checked.
				currentpwd = edt_current_password.getText().toString();
				newpwd = edt_new_password.getText().toString();
				confpwd = edt_confirmation_new_password.getText().toString();
				// Each field, including the confirmation, is hashed separately, so the bean holds
				// three hashes and no plain text.
				String CurrentPwd = RefSha512(currentpwd);
				String NewPwd = RefSha512(newpwd);
				String ConfPwd = RefSha512(confpwd);
				password = new Password();
				password.setOldPwd(CurrentPwd);
				password.setNewPwd(NewPwd);
				password.setConfirmNewPwd(ConfPwd);

				// Returns an identifier string, two parallel name arrays and the filled Password
				// bean.
				return new Object[] { "shopMall048", new String[] { "oldPwd", "newPwd", "confirmNewPwd" }, new String[] { "oldPwd", "newPwd", "confirmNewPwd" }, password };
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(Modify_Login_Password_Activity.this,errorInfo, null, "确定", true);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,boolean isCloseCurrentForHttp) {
				// Always passes true for both flags, whatever it receives.
				super.onclickByRuqestFail(true,true);
			}
		}.startWebServerToHttp();
	}

	// ************监听广播**************//
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ExitApp");
		registerReceiver(broadcastReceiver, intentFilter);

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Contents are cleared only when all three helpers exist; if any one is null, none is
		// cleared.
		if(_keyboardUtil != null&&_keyboardUtilNew != null&&_keyboardUtilRepeat != null){
			_keyboardUtil.clearKeyboardContent();
			_keyboardUtilNew.clearKeyboardContent();
			_keyboardUtilRepeat.clearKeyboardContent();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}

}
