/*
 * Collects an account name and password at the end of registration, checks them and sends a
 * memberRegister request, either plain or with third-party profile data attached.
 * receiveDataFromPrevious fills in the phone, auth code, default account and third-party fields
 * from a Member packet. initUI then prefills the account box from that Member, so the packet must
 * arrive first or initUI throws on a null member. Text watchers and the agreement toggle keep the
 * next button active only while both boxes are non-empty and the agreement is ticked. On a click,
 * registAction checks the input and stores the password, which getEncryptionParam later hashes; a
 * non-empty thirdType sends the click to third_regist instead of regist.
 */
package com.telsaren.TddPay.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelor.util.Util;
import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.GetCountInfo;
import com.telsaren.TddPay.control.GetUserRegisterAndLoginInfo;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.ToastUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 输入密码界面 及 跳转用户登录接口 仅供用户注册流程跳转使用
 */
@Deprecated
public class SubmitActivity extends BaseActivity {
	private EditText default_memberno;
	private Button regist_next_btn;
	private GetCountInfo getCountInfo;
	private GetUserRegisterAndLoginInfo getUserRegisterAndLoginInfo;
	/**
	 * Starts as the account from the incoming Member. onClick replaces it with the lowercased box
	 * text when that text is not blank, and both request builders send it.
	 */
	private String memberNo;
	private String authCode;
	/**
	 * Set by receiveDataFromPrevious and read by initUI. After a successful reply it is replaced
	 * by the Member parsed from the response.
	 */
	private Member member;
	/**
	 * Raw password text captured by registAction. The request builders hash its trimmed form, so
	 * registAction must run before either request is started.
	 */
	private String pwd;
	private EditText edt_regiterpwd;
	private ImageView iv_eye,iv_clear;
	/** 标志密码是否可见 */
	private boolean isHidden = true;
	private ImageView mCheckImg;
	private LinearLayout mAgrreeProtocol;
	private TextView mTelsarenProtocolTv;
	/**
	 * Passed unchanged to every GetCountInfo built after a successful registration.
	 */
	private String businessLogo = "1002";
	/** 标志勾选框是否选中 */
	private boolean isNotChecked;
	private Context mContext;

	private String phone;

	private String uId;
	/**
	 * A non-empty value routes the click to third_regist. The fields from uId to unionid are sent
	 * only by that request.
	 */
	private String thirdType;
	private String thirdName;
	private String sex;
	private String city;
	private String province;
	private String country;
	private String headImgUrl;
	private String unionid;
	/**
	 * Sent without its first character, so it must hold at least one character when a request is
	 * built; a value such as +86 goes out as 86.
	 */
	private String countryCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Builds the form inside the base layout and tints the whole agreement text with a single
	 * colour span.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void initUI() {
		super.initUI();
		setTopText("设置账号信息");
		this.setLeftButton(View.VISIBLE);
		setCenterView(R.layout.activity_submit);
		default_memberno = (EditText) findViewById(R.id.default_memberno);
		regist_next_btn = (Button) findViewById(R.id.regist_next_btn);
		edt_regiterpwd = (EditText) findViewById(R.id.edt_regiterpwd);
		iv_eye = (ImageView) findViewById(R.id.iv_eye);
		iv_clear = (ImageView) findViewById(R.id.iv_clear);
		mAgrreeProtocol = (LinearLayout) findViewById(R.id.agree_protocol_ll);
		mCheckImg = (ImageView) findViewById(R.id.img_check);
		mTelsarenProtocolTv = (TextView) findViewById(R.id.telsaren_protocol_tv);
		SpannableString ss = new SpannableString(getString(R.string.telsaren_protocol_text));
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_btn_pay)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTelsarenProtocolTv.setText(ss);
		//默认账号赋值
		default_memberno.setText(member.getMemberNo());
		// Turns the button on at once only if the prefilled account and the password box are both
		// non-blank and the agreement is ticked.
		if(!TextUtils.isEmpty(default_memberno.getText().toString().trim()) &&
				!TextUtils.isEmpty(edt_regiterpwd.getText().toString().trim())
				&& !isNotChecked){
			regist_next_btn.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.radio_button_shape_style));
			regist_next_btn.setEnabled(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void initData() {
		super.initData();
		this.mContext = this;
	}

	@Override
	protected void initListener() {
		super.initListener();
		regist_next_btn.setOnClickListener(this);
		iv_eye.setOnClickListener(this);
		iv_clear.setOnClickListener(this);
		// The account box takes focus first. Both watchers act only on the focused box, so text
		// set while a box is unfocused leaves the button as it is.
		default_memberno.requestFocus();
		mTelsarenProtocolTv.setOnClickListener(this);
		mAgrreeProtocol.setOnClickListener(this);

		// Recomputes the button and the clear icon on every edit of the account box. Empty text
		// hides the icon and disables the button; otherwise the button is enabled only when the
		// password is non-empty and the agreement is ticked.
		default_memberno.addTextChangedListener(new TextWatcher() {

			@SuppressLint("NewApi")
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//判断当前的EditText是否有焦点，只有焦点在自己身上的时候才执行监听
				if (default_memberno.hasFocus()) {
					if (default_memberno.getText().toString().trim() == null || "".equals(default_memberno.getText().toString())) {
						regist_next_btn.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.ebebeb));
						regist_next_btn.setEnabled(false);
						//清空按钮不可用
						iv_clear.setVisibility(View.GONE);
					} else {
						//清空按钮可用
						iv_clear.setVisibility(View.VISIBLE);
						// Uses untrimmed text here, so a password made only of spaces still
						// enables the button; registAction rejects it on click.
						if ("".equals(edt_regiterpwd.getText().toString()) || isNotChecked) {
							regist_next_btn.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.ebebeb));
							regist_next_btn.setEnabled(false);
						} else {
							regist_next_btn.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.radio_button_shape_style));
							regist_next_btn.setEnabled(true);
						}
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});

		// Removes disallowed characters and updates the button. Num and Count carry the start and
		// length of the pending insertion from beforeTextChanged to afterTextChanged.
		edt_regiterpwd.addTextChangedListener(new TextWatcher() {
			private int Num;
			private int Count;
			private int tempLength;

			// Records where the edit starts (Num) and how many characters it will insert (Count),
			// which afterTextChanged uses to find the new characters.
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Num = 0;
				tempLength = 0;
				tempLength = s.length();
				Num = start;
				Count = after;
			}

			@SuppressLint("NewApi")
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//判断当前的EditText是否有焦点，只有焦点在自己身上的时候才执行监听
				if (edt_regiterpwd.hasFocus()) {
					// The button is enabled only when the password, the account and the ticked
					// agreement all allow it; every other case disables it.
					if (!"".equals(edt_regiterpwd.getText().toString())) {
						if (!"".equals(default_memberno.getText().toString()) && !isNotChecked) {
							regist_next_btn.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.radio_button_shape_style));
							regist_next_btn.setEnabled(true);
						} else {
							regist_next_btn.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.ebebeb));
							regist_next_btn.setEnabled(false);
						}
					} else {
						regist_next_btn.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.ebebeb));
						regist_next_btn.setEnabled(false);
					}
				}
			}

			public void afterTextChanged(Editable s) {
				if (edt_regiterpwd.hasFocus()) {
					if (s.toString().length() != 0) {
						// 删除不在允许字符集内的新输入字符。s.delete fires this watcher again, so
						// the inserted range is read first.
						int first = Num;
						// Walks the inserted range from its end back to its start, so each delete
						// leaves the lower indices unchanged; Math.min keeps the index inside the
						// text. Example: pasting three characters at position 2 of a two-character
						// password gives Num 2 and Count 3, so i runs 4, 3, 2, and a disallowed
						// character at 3 is removed, leaving four characters. The nested watcher
						// call from delete sees an insertion of zero and deletes nothing.
						for (int i = Math.min(Num + Count, s.length()) - 1; i >= first; i--) {
							if (!Constant.EDITFILLTER.contains(String.valueOf(s.charAt(i)))) {
								s.delete(i, i + 1);
							}
						}
						if (s.toString().length() == 0) {
						}
					}

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only a non-blank account replaces memberNo, and it is lowercased but not trimmed. A
		// blank box leaves memberNo as received, and registAction then rejects the click.
		if (v == regist_next_btn) {
			if (!TextUtils.isEmpty(default_memberno.getText().toString().trim()))
				memberNo = default_memberno.getText().toString().toLowerCase(Locale.ENGLISH);
			if (registAction())
				if(!TextUtils.isEmpty(thirdType))
					third_regist();
				else
					regist();
		}
		else if(v == iv_eye){
			seePaw();
		}
		else if(v == iv_clear){
			// Clearing the box fires its watcher, which hides the clear icon and disables the
			// button if the box has focus; the keyboard is then shown for the box.
			default_memberno.setText("");
			// 拿到InputMethodManager
			InputMethodManager imm = (InputMethodManager)getSystemService(
					INPUT_METHOD_SERVICE);
			// 显示键盘
			imm.showSoftInput(default_memberno,0);
		}
		else if (v == mTelsarenProtocolTv) {
			// Opens the protocol page through IntentBuilder, passing a title and the protocol URL
			// as extras.
			startActivity(IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null)
					.putExtra("title", "保障信息 ")
					.putExtra("url", URL.PROTOCOLACTIVITY));
		}else if (v == mAgrreeProtocol){
			// Toggles the agreement. Ticking restores the active style and makes the button
			// clickable; unticking greys it and stops clicks. The button's enabled state is left
			// to the text watchers.
			if (isNotChecked){
				mCheckImg.setImageResource(R.drawable.agree_protocol_img);
				regist_next_btn.setBackgroundResource(R.drawable.radio_button_shape_style);
				regist_next_btn.setTextColor(getResources().getColor(R.color.white));
				regist_next_btn.setClickable(true);
				isNotChecked = isNotChecked ? false : true;
			}else {
				mCheckImg.setImageResource(R.drawable.unagree_protocol_img);
				regist_next_btn.setBackgroundResource(R.drawable.got_check_code_shape_style);
				regist_next_btn.setTextColor(getResources().getColor(R.color.ffcccccc));
				regist_next_btn.setClickable(false);
				isNotChecked = isNotChecked ? false : true;
			}
		}
	}

	/**
	 * 控制输入密码的框中是否显示内容
	 */
	private void seePaw() {
		//密码关闭
		if(isHidden){
			// isHidden true means the text is masked, so this branch shows it as plain text and
			// switches the eye icon to visible.
			edt_regiterpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			iv_eye.setImageResource(R.drawable.psw_visible);
		}else{
			//密码打开
			edt_regiterpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			iv_eye.setImageResource(R.drawable.psw_invisible);
		}
		isHidden = !isHidden;
		edt_regiterpwd.postInvalidate();
		//切换后将EditText光标置于末尾
		CharSequence charSequence = edt_regiterpwd.getText();
		// Moves the caret to the end after the switch. The check guards the cast, since only a
		// Spannable can hold a selection.
		if(charSequence instanceof Spannable){
			Spannable spanText = (Spannable)charSequence;
			Selection.setSelection(spanText,charSequence.length());
		}
	}


	/**
	 * Sends a plain registration. The anonymous HttpRequest supplies the request body through
	 * getEncryptionParam and handles the reply in responseXML, while failured and
	 * onclickByRuqestFail cover failed requests.
	 */
	private void regist() {
		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				// Code 551001 is handled as success: counters are recorded, the reply is parsed
				// into member, and a dialog leads on to sign-in.
				if (respCode == 551001) {//注册成功
					if (_global == null) {
						_global = GlobalVariable.getInstance();
					}
					getCountInfo = new GetCountInfo(SubmitActivity.this, "1001", Util.getDeviceId(SubmitActivity.this),
							businessLogo);
					RecordPreferences recordPreferences = RecordPreferences.getInstance(SubmitActivity.this);
					// A non-empty channel array supplies the channel at index 1 in place of the
					// default 1001.
					if (recordPreferences.getAppChannel().length > 0) {
						getCountInfo = new GetCountInfo(SubmitActivity.this, recordPreferences.getAppChannel()[1], Util
								.getDeviceId(SubmitActivity.this), businessLogo);
					} else {
						getCountInfo = new GetCountInfo(SubmitActivity.this, "1001", Util.getDeviceId(SubmitActivity.this),
								businessLogo);
					}
					getCountInfo.addDownloadRegisterAction();
					getUserRegisterAndLoginInfo = new GetUserRegisterAndLoginInfo(SubmitActivity.this, getMacAddress(),
							getUUID(), "1001", memberNo);
					getUserRegisterAndLoginInfo.addAppAction();
					member = (Member) XmlUtil.getXmlObject(response, Member.class, "column");
					// If no Member can be parsed from the reply, no dialog appears and the screen
					// stays open.
					if (member != null) {
						NewDialogUtil.showOneBtnDialog(SubmitActivity.this, "注册成功", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
								// finish() drops this screen, and CLEAR_TOP also removes any
								// screens above an existing sign-in screen.
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
								NewDialogUtil.dismissDialog();
							}
						}, "确定", true);

					}

				} else {
					// Every other code clears the countdown stored for this phone, except 551131,
					// 551132 and 551190, which keep it. The error text is shown in either case.
					if (551131 != respCode && 551132 != respCode && 551190 != respCode) {
						RecordCountDownTime.clearValue(phone);
					}
					NewDialogUtil.showOneBtnDialog(SubmitActivity.this, errorInfo, null, "确定", true);
				}
			}

			@Override
			public Object[] getEncryptionParam() {
				Member member = new Member();
				NetworkJNI networkJNI = NetworkJNI.getInstance();
				RefSha512Value passrefSha512Value = new RefSha512Value();
				networkJNI.getSha512Value(pwd.trim(), passrefSha512Value);
				member.setMemberPhone(phone);
				member.setMemberPassword(passrefSha512Value.GetDest());
				member.setMemberNo(memberNo);
				member.setAuthCode(authCode);
				member.setUUID(getUUID());
				RecordPreferences recordPreferences = RecordPreferences.getInstance(SubmitActivity.this);
				member.setRespDisc(recordPreferences.getAppChannel()[1]);
				member.setCountryCode(countryCode.substring(1,countryCode.length()));
				// Returns the request key, the parameter names, the Member properties that fill
				// them in the same order (phone from memberPhone, registerOrigin from respDisc)
				// and the Member itself. Both name arrays hold seven entries and must stay
				// aligned.
				return new Object[] {
						"shopMall005UDID",
						new String[] { "authCode", "phone", "memberPassword", "memberNo", "registerOrigin", "UUID", "countryCode" },
						new String[] { "authCode", "memberPhone", "memberPassword", "memberNo", "respDisc", "UUID" , "countryCode"}, member };
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(SubmitActivity.this, errorInfo, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						NewDialogUtil.dismissDialog();
					}
				}, "确定", true);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Ignores its arguments and always passes true for both flags to the base handler.
				super.onclickByRuqestFail(true, true);
			}

			@Override
			public String method() {
				return "memberRegister";
			}
		}.startWebServerToHttp();
	}

	/**
	 * Same request as regist with the third-party profile added. On success it only shows a dialog
	 * and stays on this screen, and it records no GetUserRegisterAndLoginInfo action.
	 */
	private void third_regist(){
		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				if (respCode == 551001) {//注册成功
					if (_global == null) {
						_global = GlobalVariable.getInstance();
					}
					getCountInfo = new GetCountInfo(SubmitActivity.this, "1001", Util.getDeviceId(SubmitActivity.this),
							businessLogo);
					RecordPreferences recordPreferences = RecordPreferences.getInstance(SubmitActivity.this);
					if (recordPreferences.getAppChannel().length > 0) {
						getCountInfo = new GetCountInfo(SubmitActivity.this, recordPreferences.getAppChannel()[1], Util
								.getDeviceId(SubmitActivity.this), businessLogo);
					} else {
						getCountInfo = new GetCountInfo(SubmitActivity.this, "1001", Util.getDeviceId(SubmitActivity.this),
								businessLogo);
					}
					getCountInfo.addDownloadRegisterAction();
					member = (Member) XmlUtil.getXmlObject(response, Member.class, "column");
					if (member != null) {
						NewDialogUtil.showOneBtnDialog(SubmitActivity.this, "注册关联成功", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								NewDialogUtil.dismissDialog();
							}
						}, "确定", true);

					}

				} else if (551759 == respCode) {
					// Reply code 551759 gets a toast saying the third-party account is already
					// linked, and the countdown for the phone is kept.
					toastPlay("第三方账号已被关联过", SubmitActivity.this);
				} else {
					if (551131 != respCode && 551132 != respCode && 551190 != respCode) {
						RecordCountDownTime.clearValue(phone);
					}
					NewDialogUtil.showOneBtnDialog(SubmitActivity.this, errorInfo, null, "确定", true);
				}
			}

			@Override
			public Object[] getEncryptionParam() {
				Member member = new Member();
				NetworkJNI networkJNI = NetworkJNI.getInstance();
				RefSha512Value passrefSha512Value = new RefSha512Value();
				networkJNI.getSha512Value(pwd.trim(), passrefSha512Value);
				member.setMemberPhone(phone);
				member.setMemberPassword(passrefSha512Value.GetDest());
				member.setMemberNo(memberNo);
				member.setAuthCode(authCode);
				member.setUUID(getUUID());
				RecordPreferences recordPreferences = RecordPreferences.getInstance(SubmitActivity.this);
				member.setRespDisc(recordPreferences.getAppChannel()[1]);
				member.setuId(uId);
				member.setHeadImgUrl(headImgUrl);
				member.setSex(sex);
				member.setCity(city);
				member.setProvince(province);
				member.setCountry(country);
				member.setThirdType(thirdType);
				member.setThirdName(thirdName);
				member.setUnionid(unionid);
				member.setCountryCode(countryCode.substring(1,countryCode.length()));
				// Sixteen names in each array, paired by position as in regist. A new field must
				// be added to both arrays at the same index.
				return new Object[]{
						"shopMall005UIDNew",
						new String[]{"authCode", "phone", "memberPassword", "memberNo", "registerOrigin", "UUID", "uId", "thirdType", "thirdName", "sex", "city", "province", "country", "headImgUrl", "unionid", "countryCode"},
						new String[]{"authCode", "memberPhone", "memberPassword", "memberNo", "respDisc", "UUID", "uId", "thirdType", "thirdName", "sex", "city", "province", "country", "headImgUrl", "unionid", "countryCode"}, member};
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(SubmitActivity.this, errorInfo, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NewDialogUtil.dismissDialog();
					}
				}, "确定", true);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(true, true);
			}

			@Override
			public String method() {
				// Both requests use the memberRegister method; they differ only in request key and
				// parameters.
				return "memberRegister";
			}
		}.startWebServerToHttp();
	}

	/**
	 * Copies fields from each packet whose class is exactly Member, so subclasses are skipped. If
	 * several Member packets arrive, the last one wins.
	 */
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> Packets) {
		super.receiveDataFromPrevious(Packets);
		for (DataPacket packet : Packets) {
			if (Member.class.equals(packet.getClass())) {
				member = (Member) packet;
				this.phone = member.getMemberPhone();
				this.memberNo = member.getMemberNo();
				this.authCode = member.getAuthCode();
				this.uId = member.getuId();
				this.thirdType=member.getThirdType();
				this.thirdName=member.getThirdName();
				this.sex=member.getSex();
				this.city=member.getCity();
				this.province=member.getProvince();
				this.country=member.getCountry();
				this.headImgUrl=member.getHeadImgUrl();
				this.unionid=member.getUnionid();
				this.countryCode = member.getCountryCode();
			}
		}
	}

	/**
	 * Checks in order and shows a toast only for the first failure: account present, trimmed
	 * length at least 6 and raw length at most 16, not accepted by JudgmentLegal.isNumeric,
	 * password 6 to 16 characters, and no spaces. pwd is stored even when a check fails. Example:
	 * account abc12 fails on its length of 5, while abc123 passes the length test.
	 */
	public boolean registAction() {
		boolean isRegistSuccess = false;
		pwd = edt_regiterpwd.getText().toString();
		if (TextUtils.isEmpty(default_memberno.getText().toString())) {
			ToastUtil.ShowCenter(getString(R.string.conlectionNoMember), SubmitActivity.this);
		} else if (default_memberno.getText().toString().trim().length() < 6 || default_memberno.getText().length() > 16) {
			ToastUtil.ShowCenter(getString(R.string.login_name_unlaw), SubmitActivity.this);
		} else if (JudgmentLegal.isNumeric(default_memberno.getText().toString().trim())) {
			ToastUtil.ShowCenter(getString(R.string.registerPrompt), SubmitActivity.this);
		} else if (pwd.length() < 6 || pwd.length() > 16) {
			ToastUtil.ShowCenter(getString(R.string.password_update_nulaw), SubmitActivity.this);
		} else if (pwd.contains(" ")) {
			ToastUtil.ShowCenter("密码不能包含空格", SubmitActivity.this);
		} else {
			isRegistSuccess = true;
		}
		return isRegistSuccess;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
