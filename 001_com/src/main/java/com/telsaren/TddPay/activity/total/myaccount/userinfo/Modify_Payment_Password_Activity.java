/*
 * Lets the user change the payment password. The current password is typed into an edit text whose
 * watcher strips disallowed characters. The new and confirmation passwords come from two custom
 * keypads, whose finish callbacks store them in fields. The confirm button runs verification,
 * which checks characters, emptiness, lengths and that both new entries match. It then calls
 * requestData, which hashes all three through the native SHA-512 call and sends them to the
 * setTradePassword method. A success code records the account in preferences and closes the screen
 * after a dialog, and an "ExitApp" broadcast closes it at any time.
 */
package com.telsaren.TddPay.activity.total.myaccount.userinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.safe.keyboard.KeyboardUtil;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Password;
import com.telsaren.TddPay.bean.ReceivePayMoney;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.utils.AppSignature;

import java.util.ArrayList;

public class Modify_Payment_Password_Activity extends BaseActivity implements
		View.OnClickListener {
	Intent intent;
	private Context context;
	/**
	 * currentpwd is re-read from the edit text on each check and request. newpwd and confpwd stay
	 * empty until the matching keypad calls inputHasOver, so until then verification reports them
	 * as missing.
	 */
	private String currentpwd = "";
	private String newpwd = "";
	private String confpwd = "";
	private Button  btn_determining_the_setting;
	private EditText edt_current_payment_password;
	private NetworkJNI networkJni;
	private Password password;

	ReceivePayMoney rpmoney;

	private KeyboardUtil _keyboardUtil, _keyboardUtilNew, _keyboardUtilRepeat;
	private boolean _checkSign = false;
	private Keyboard _keyWord = null;
	private Keyboard _keyNumber = null;
	private KeyboardView _keyboardView = null;
    private RecordPreferences preferences;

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
		setCenterView(R.layout.activity_modify_payment_password);
		setTopText(R.string.modify_payment_password);
		btn_left.setVisibility(Button.VISIBLE);
		context = this;
		intent = getIntent();
		edt_current_payment_password = (EditText) findViewById(R.id.edt_current_payment_password);
		btn_determining_the_setting = (Button) findViewById(R.id.btn_determining_the_setting);
		btn_determining_the_setting.setOnClickListener(this);
		networkJni = NetworkJNI.getInstance();

        layout_input_first = (LinearLayout) findViewById(R.id.layout_input_first);
        layout_input_second = (LinearLayout) findViewById(R.id.layout_input_second);
        act = (RelativeLayout) findViewById(R.id.keyboard_layout);
        keyboard_view_second = (RelativeLayout) findViewById(R.id.keyboard_layout_second);
        // Each keypad writes only a finished entry into its own field, this one into newpwd and
        // the second into confpwd, so a partial entry leaves the previous value in place.
        keyBoardFirst = new PayPswKeyBoardUtil(act,context,layout_input_first, new PayPswKeyBoardUtil.InputFinishListener() {
            @Override
            public void inputHasOver(String result) {
                newpwd = result;
            }
        });
        keyBoardSecond = new PayPswKeyBoardUtil(keyboard_view_second,context,layout_input_second, new PayPswKeyBoardUtil.InputFinishListener() {
            @Override
            public void inputHasOver(String result) {
                confpwd = result;
            }
        });
        // Touching an input area opens its keypad and makes the current-password field
        // unfocusable. Returning false lets the touch keep going to the layout itself.
        layout_input_first.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                keyBoardFirst.showKeyboard();
                edt_current_payment_password.setFocusable(false);
                return false;
            }
        });
        layout_input_second.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                keyBoardSecond.showKeyboard();
                edt_current_payment_password.setFocusable(false);
                return false;
            }
        });



	}

	@Override
	protected void initListener() {
		super.initListener();
		edt_current_payment_password.addTextChangedListener(conTextWatcher);
		// This touch listener turns focus in touch mode back on, undoing the setFocusable(false)
		// calls made by the keypad areas and the confirm button, so the field can be edited again.
		edt_current_payment_password
				.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						edt_current_payment_password
								.setFocusableInTouchMode(true);
						return false;
					}
				});
		edt_current_payment_password
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					public void onFocusChange(View v, boolean hasFocus) {
						if (_keyboardUtil != null) {
							// 如果有键盘 则隐藏
							if (!hasFocus) {
								_keyboardUtil.hideKeyboard();
								_keyboardUtil.clearKeyboardContent();
							}
						}
					}
				});
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		// Assumes a non-empty list whose first element is a ReceivePayMoney. An empty list throws
		// IndexOutOfBoundsException, and any other element type throws ClassCastException.
		rpmoney = (ReceivePayMoney) dataLists.get(0);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_determining_the_setting:
			// 隐藏键盘
			edt_current_payment_password.setFocusable(false);
			verification();
			break;
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: Chinese characters in any of the
	 * three values, then each empty field in turn, then lengths, then a mismatch between the new
	 * entries. Only when every check passes is requestData called.
	 */
	public void verification() {// 执行验证并提交请求

		// 当前密码
		currentpwd = edt_current_payment_password.getText().toString();
		CheckUtil checkUtil = new CheckUtil();

		if (JudgmentLegal.isChinse(currentpwd)
				|| JudgmentLegal.isChinse(newpwd)
				|| JudgmentLegal.isChinse(confpwd)) {
			toastPlay(getString(R.string.ErrorPwd), this);
			return;
		}
		if (TextUtils.isEmpty(currentpwd)) {
			ToastUtil.Show(R.string.input_current_password, this);
		} else if (TextUtils.isEmpty(newpwd)) {
			ToastUtil.Show(R.string.input_new_password, this);
		} else if (TextUtils.isEmpty(confpwd)) {
			ToastUtil.Show(R.string.not_passwords, this);
		} else if (!(currentpwd.length() > 5 && currentpwd.length() < 16 && newpwd.length() > 5 && newpwd.length() < 16 && confpwd.length() > 5 && confpwd.length() < 16)) {
			NewDialogUtil.showOneBtnDialog(Modify_Payment_Password_Activity.this,"输入密码长度应在6~15位",null,"确定",true);
		}
		 else if (!newpwd.equals(confpwd)) {
			ToastUtil.Show(R.string.passwrod_update_notsame, this);
		} else if (newpwd.equals(confpwd)) {
			requestData();
		}

	}

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for the "ExitApp" action, and any such broadcast finishes this screen. onDestroy
        // unregisters the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ExitApp");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);// 注销接收器
    }

    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    };

	/**
	 * The native call writes its result into the RefSha512Value holder instead of returning it,
	 * and GetDest reads it back. requestData passes every password through here before placing it
	 * in the bean.
	 */
	public String RefSha512(String password) {
		RefSha512Value refSha512Value = new RefSha512Value();
		networkJni.getSha512Value(password, refSha512Value);
		return refSha512Value.GetDest();
	}

	private TextWatcher conTextWatcher = new TextWatcher() {
		// These values are a snapshot taken in beforeTextChanged: the prior length, where the
		// change starts and how many characters are inserted. afterTextChanged uses them to find
		// the inserted range.
		int Num = 0;
		int Len = 0;
		int tempLength = 0;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			tempLength = s.length();
			Num = start;
			Len = after;

		}

		// Runs only when the text grew. Each inserted character that is not in the allowed set
		// from _global.getEditFillter() is removed. Example: "abc" plus "中" gives length 4 > 3,
		// so delete(3, 4) restores "abc".
		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > tempLength) {
				// The delete re-enters the watcher, so the inserted range is read first.
				int first = Num;
				// Walking backward means each delete only shifts characters that were already
				// checked, so the indexes still to visit stay valid.
				for (int i = Math.min(Num + Len, s.length()) - 1; i >= first; i--) {
					if (!_global.getEditFillter().contains(String.valueOf(s.charAt(i)))) {
						s.delete(i, i + 1);
					}
				}
			}

		}
	};

	/**
	 * Builds and starts an anonymous HttpRequest whose callbacks supply the parameters and method
	 * name and handle the reply.
	 */
	public void requestData() {
		new HttpRequest(this) {
			@Override
			public Object[] getEncryptionParam() {
				// The current password is read again from the field rather than reused from
				// verification. All three values are hashed before they are put into the Password
				// bean, so the bean never holds the typed text.
				currentpwd = edt_current_payment_password.getText().toString(); // 原密码
				String CurrentPwd = RefSha512(currentpwd);
				String NewPwd = RefSha512(newpwd);
				String ConfPwd = RefSha512(confpwd);
				password = new Password();
				password.setOldPwd(CurrentPwd);
				password.setNewPwd(NewPwd);
				password.setConfirmNewPwd(ConfPwd);
				password.setEditType("1016");// 该接口只修改支付密码，serviceName=shopmall210
				password.setAuthCode("0");

				// The array holds the service name, then two name arrays matched by position, then
				// the bean. The pairs are tradePassword with newPwd, confirmTradePassword with
				// confirmNewPwd, editType with editType, oldTradePassword with oldPwd, and
				// authCode with authCode. Reordering one array without the other breaks these
				// pairs.
				return new Object[] {
						"shopMall210",
						new String[] { "tradePassword",
								"confirmTradePassword", "editType",
								"oldTradePassword", "authCode" },
						new String[] { "newPwd", "confirmNewPwd", "editType",
								"oldPwd", "authCode" }, password };
			}

			@Override
			public String method() {
				return "setTradePassword";
			}

			@Override
			public void responseXML(int respCode, String errInfo, String response)
					throws Exception {
				// Code 551001 is the success case: the current account is recorded in preferences,
				// and the dialog's button both dismisses it and finishes the screen. Any other
				// code shows the server's errInfo and leaves the screen open for another try.
				if (551001 == respCode){//设置支付密码
                    preferences.setFirstSetPayPsw(_global.GetCurrentAccount());
                    NewDialogUtil.showOneBtnDialog(Modify_Payment_Password_Activity.this, "密码修改成功", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NewDialogUtil.dismissDialog();
                            Modify_Payment_Password_Activity.this.finish();
                        }
                    },"确定",true);

				}
				else {
					NewDialogUtil.showOneBtnDialog(Modify_Payment_Password_Activity.this,errInfo,null,"确定",true);
				}

			}

			@Override
			public void failured(String error) {

			}

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Ignores the incoming flags and always passes true, true to the base handler.
                super.onclickByRuqestFail(true, true);
            }
        }.startRequest();
	}

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the three keyboard helpers only when all three are non-null. If any one is null,
        // none is cleared.
        if (_keyboardUtil != null && _keyboardUtilNew != null && _keyboardUtilRepeat != null) {
            // 清空键盘内容
            _keyboardUtil.clearKeyboardContent();
            _keyboardUtilNew.clearKeyboardContent();
            _keyboardUtilRepeat.clearKeyboardContent();
        }
    }
    private RelativeLayout act;//虚拟键盘区
    private LinearLayout layout_input_first;//输入框区域
    private LinearLayout   layout_input_second;//输入框区域

    private RelativeLayout keyboard_view_second; //虚拟键盘区
    /**
     * keyBoardFirst is bound to act and layout_input_first, and keyBoardSecond to
     * keyboard_view_second and layout_input_second.
     */
    private PayPswKeyBoardUtil keyBoardFirst,keyBoardSecond;//支付密码键盘
}
