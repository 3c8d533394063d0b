/*
 * Collects a phone number and country code, then either starts a phone-number login or checks the
 * number for registration. receiveDataFromPrevious copies the third-party profile fields and the
 * tag out of the incoming Member, and initUI reads that tag to choose the title. A text watcher
 * enables the next button once six or more characters are typed. onClick then validates the
 * number: when the tag is "1001" it opens FasterLoginActivity, and otherwise it sends a check
 * request whose success response is merged with the stored profile fields and passed to
 * RegisterInformationActivity. onActivityResult replaces countryCode and countryName with the
 * user's choice from SelectPhoneAddressActivity.
 */
package com.telsaren.TddPay.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.safe.keyboard.KeyboardUtil;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.utils.UpdateVersion;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.AppSignature;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterTelephoneActivity extends BaseActivity {

	private Button regist_next_btn;// 下一步按钮

	private KeyboardUtil _keyboardUtil;
	private KeyboardUtil _keyboardUtilRepeat;

	private Keyboard _keyWord = null;
	private Keyboard _keyNumber = null;

	private KeyboardView _keyboardView = null;

	private EditText edt_regiterphone; // 手机号码
	private ImageView iv_regiterphone_clear;
	private RelativeLayout rl_user_phone_location_layout;
	private TextView tv_tv_register_location_name;
	private TextView tv_photo_start_number;

	private boolean _checkSign = false;
	private String tag;
	int Num = 0;

	private Member member;
	private Member thirdMember;

	int tempLength = 0;

	// 第三方登陆成功的用户ID
	private String userId;
	// 第三方登陆的类型
	private String thirdLoginType;
	private String thirdName;
	// 性别
	private String sex;
	// 用户所在城市
	private String city;
	// 用户所在省份
	private String province;
	// 用户所在国家
	private String country;
	// 用户头像
	private String headImgUrl;
	// 用户统一标识
	private String unionid;
	/**
	 * Kept with its leading plus sign, which is stripped only when the request parameter is built.
	 */
	private String countryCode = "+86";
	private String countryName = "中国";
	private static final int REQUESTCODE = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 如果没有账号，则初始化账号为游客账号
		if ("".equals(_global.GetCurrentAccount()) || _global.GetCurrentAccount() == null) {
			_global.SetCurrentAccount("visitorAccount");
		}

		_checkSign = AppSignature.checkSignature(this);

		_keyWord = new Keyboard(this, R.xml.word);
		_keyNumber = new Keyboard(this, R.xml.number);
		_keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);

	}

	@Override
	protected void initUI() {
		super.initUI();
		setLeftButton(View.VISIBLE);
		setCenterView(R.layout.new_activity_register);

		regist_next_btn = (Button) findViewById(R.id.regist_next_btn);
		// 手机号
		edt_regiterphone = (EditText) findViewById(R.id.edt_regiterphone);
		iv_regiterphone_clear = (ImageView) findViewById(R.id.iv_regiterphone_clear);
		rl_user_phone_location_layout = (RelativeLayout) findViewById(R.id.rl_user_phone_location_layout);
		tv_tv_register_location_name = (TextView) findViewById(R.id.tv_tv_register_location_name);
		tv_photo_start_number = (TextView) findViewById(R.id.tv_photo_start_number);

		// tag is filled by receiveDataFromPrevious; if it is null or anything other than "1001",
		// the screen is titled as registration.
		if (!JudgmentLegal.isNull(tag) && tag.equals("1001")) {
			setTopText(getString(R.string.phone_ver_login));
		} else {
			setTopText(getString(R.string.register));
		}
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_left.setOnClickListener(this);
		regist_next_btn.setOnClickListener(this);
		iv_regiterphone_clear.setOnClickListener(this);
		rl_user_phone_location_layout.setOnClickListener(this);

		edt_regiterphone.addTextChangedListener(new TextWatcher() {
			@SuppressLint("NewApi")
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Edits made while the field is not focused leave the clear icon, the global
				// member number and the button state as they were.
				if (edt_regiterphone.hasFocus()) {
					GlobalVariable.getInstance().setNewMemberNo(null);
					setDeleteImgGone();
					// Any non-empty text shows the clear icon, and the length alone decides
					// whether the button is enabled.
					if (edt_regiterphone.getText() != null
							&& !"".equals(edt_regiterphone.getText().toString())
							&& edt_regiterphone.getText().toString() != null) {
						iv_regiterphone_clear.setVisibility(View.VISIBLE);

						// For example, "13800" (5 characters) keeps the button disabled and
						// "138001" enables it; the full format check waits until onClick.
						if (edt_regiterphone.getText().toString().length() < 6) {
							regist_next_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.ebebeb));
							regist_next_btn.setEnabled(false);
						} else {
							regist_next_btn.setBackgroundDrawable(
									getResources().getDrawable(R.drawable.radio_button_shape_style));
							regist_next_btn.setEnabled(true);
						}

					} else {
						regist_next_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.ebebeb));
						regist_next_btn.setEnabled(false);

					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		edt_regiterphone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On gaining focus, the clear icon is shown again only when the field already
				// holds text.
				if (hasFocus) {
					setDeleteImgGone();
					if (edt_regiterphone.getText() != null
							&& !"".equals(edt_regiterphone.getText().toString())
							&& edt_regiterphone.getText().toString() != null) {
						iv_regiterphone_clear.setVisibility(View.VISIBLE);
					}
				}

			}
		});
	}

	// 隐藏删除图标
	private void setDeleteImgGone() {
		iv_regiterphone_clear.setVisibility(View.GONE);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btn_left) {
			this.onBackPressed();
		} else if (v == regist_next_btn) {// 注册界面下一步按钮
			// Connectivity is checked before any validation, so an offline user sees only the
			// no-connection toast.
			if (!ConnectionUtil.isConn(this)) {// 网络不可到
				ToastUtil.ShowCenter(this.getString(R.string.no_conn), RegisterTelephoneActivity.this);
			} else {
				// registAction rejects only 11-character inputs that fail the pattern; any other
				// length passes here.
				if (registAction()) { // 手机号
					// The login path uses the stricter checkPhone and returns early, so regist()
					// is never called for tag "1001".
					if (!JudgmentLegal.isNull(tag) && tag.equals("1001")) {
						if (checkPhone()) {
							Intent mIntent = new Intent(this, FasterLoginActivity.class);
							mIntent.putExtra("phoneNumber", edt_regiterphone.getText().toString().trim());
							startActivity(mIntent);
						} else {
							ToastUtil.ShowCenter("手机号不合法，请输入正确的手机号", this);
						}
						return;
					}
					regist();
				} else {
					ToastUtil.ShowCenter("手机号不合法，请输入正确的手机号", this);
				}
			}
		} else if (v == iv_regiterphone_clear) {// 注册界面输入用户名时的清除按钮
			((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edt_regiterphone,
					0);
			// This can fire the text watcher; the lines below disable the button and hide the icon
			// whether or not the field has focus.
			edt_regiterphone.setText("");
			setDeleteImgGone();
			regist_next_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.ebebeb));
			regist_next_btn.setEnabled(false);
		} else if (v == rl_user_phone_location_layout) {
			Intent intent = new Intent(this, SelectPhoneAddressActivity.class);
			// The selected country comes back through onActivityResult under REQUESTCODE.
			startActivityForResult(intent, REQUESTCODE);
		}
	}

	// 注册要做的操作
	public boolean registAction() {
		// Length is measured before trimming but the pattern runs on the trimmed text.
		// "12345678901" fails because its second digit is 2, "1234567" skips the check entirely,
		// and a 10-digit number with a trailing space is trimmed to 10 digits and fails.
		if (edt_regiterphone.getText().toString().length() == 11) {
			if (!checkMobileNO(edt_regiterphone.getText().toString().trim())) {
				return false;
			}
		}
		return true;

	}

	// 仅对中国大陆号码校验格式
	public boolean checkPhone() {
		// For "+86" the number must be exactly 11 characters and match the pattern; every other
		// country code is accepted without a check.
		if ("+86".equals(countryCode)) {
			if (edt_regiterphone.getText().toString().length() == 11) {
				if (checkMobileNO(edt_regiterphone.getText().toString().trim())) {
					return true;
				}
				return false;
			}
			return false;
		} else {
			return true;
		}
	}

	// 用户注册请求
	private void regist() {

		new HttpRequest(RegisterTelephoneActivity.this) {

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {

				// The progress dialog is dismissed first, whatever the response code.
				DialogUtil.dismissDialog();
				switch (respCode) {
				// The "content" element is parsed into a Member. The phone and third-party fields
				// are then overwritten from this screen, and countryCode is stored with its plus
				// sign, unlike the request parameter.
				case 551001:
					member = (Member) XmlUtil.getXmlObject(response, Member.class, "content");
					member.setMemberPhone(edt_regiterphone.getText().toString().trim());
					member.setuId(userId);
					member.setThirdType(thirdLoginType);
					member.setThirdName(thirdName);
					member.setHeadImgUrl(headImgUrl);
					member.setSex(sex);
					member.setCity(city);
					member.setProvince(province);
					member.setCountry(country);
					// 统一标识
					member.setUnionid(unionid);
					// 国家码
					member.setCountryCode(countryCode);
					startToNextActivity(RegisterInformationActivity.class, member);
					break;
				// This code starts the version-update flow instead of moving on.
				case 551015:
					UpdateVersion update = new UpdateVersion(RegisterTelephoneActivity.this);
					update.updateVersion();
					break;
				default:
					// Any other code shows errorInfo in a one-button dialog with no click
					// listener.
					NewDialogUtil.showOneBtnDialog(RegisterTelephoneActivity.this, errorInfo, null,
							"确定", true);
					return;
				}
			}

			@Override
			public Object[] getEncryptionParam() {
				// A fresh Member carrying only the phone and the country code is used as the
				// request payload.
				Member memberInfo = new Member();

				memberInfo.setMemberPhone(edt_regiterphone.getText().toString().trim());
				
				// Drops the first character, e.g. "+86" becomes "86".
				memberInfo.setCountryCode(countryCode.substring(1, countryCode.length()));

				// The two name arrays are listed in matching order: phone with memberPhone, and
				// countryCode with countryCode.
				return new Object[] { "shopMall008New", new String[] { "phone", "countryCode" },
						new String[] { "memberPhone", "countryCode" }, memberInfo };
			}

			@Override
			public void failured(String errorInfo) {
				// The dialog button closes this activity as well as the dialog.
				NewDialogUtil.showOneBtnDialog(RegisterTelephoneActivity.this, errorInfo, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RegisterTelephoneActivity.this.finish();
						NewDialogUtil.dismissDialog();
					}
				}, "确定", true);

			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Ignores the flags it receives and always passes true for both to the superclass.
				super.onclickByRuqestFail(true, true);
			}

			@Override
			public String method() {
				return "memberRegisterCheckPhoneNew";
			}
		}.startWebServerToHttp();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both keyboard helpers are cleared only when both exist.
		if (_keyboardUtil != null && _keyboardUtilRepeat != null) {
			_keyboardUtil.clearKeyboardContent();
			_keyboardUtilRepeat.clearKeyboardContent();
		}
	}

	public boolean checkMobileNO(String mobiles) {
		// Matches exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. For
		// example 13912345678 matches and 12912345678 does not.
		String regex = "^1[3-9][0-9]\\d{8}$";
		Pattern ps = Pattern.compile(regex);
		Matcher ms = ps.matcher(mobiles);
		return ms.matches();
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataList) {
		super.receiveDataFromPrevious(dataList);
		// Only packets whose class is exactly Member are read; if there are several, the last
		// one's fields win.
		for (DataPacket dataPacket : dataList) {
			if (Member.class.equals(dataPacket.getClass())) {
				thirdMember = (Member) dataPacket;
				thirdLoginType = thirdMember.getThirdType();
				userId = thirdMember.getuId();
				thirdName = thirdMember.getThirdName();
				sex = thirdMember.getSex();
				city = thirdMember.getCity();
				province = thirdMember.getProvince();
				country = thirdMember.getCountry();
				headImgUrl = thirdMember.getHeadImgUrl();
				unionid = thirdMember.getUnionid();
				tag = thirdMember.getTag();
			}
		}
	}

	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Returning false leaves every key event unconsumed.
			return false;
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignored unless the result is OK and it answers the country request; both extras are
		// shown directly in the header views.
		if (RESULT_OK == resultCode && requestCode == REQUESTCODE) {
			countryCode = data.getStringExtra("phoneStart");
			countryName = data.getStringExtra("conntry");
			tv_tv_register_location_name.setText(countryName);
			tv_photo_start_number.setText(countryCode);
		}
	}
}
