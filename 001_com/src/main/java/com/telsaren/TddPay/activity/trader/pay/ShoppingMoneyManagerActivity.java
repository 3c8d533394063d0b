/*
 * Pays a shop order from an account balance after checking a payment password and a verification
 * code. receiveDataFromPrevious supplies the order details and the InterData packet before the UI
 * is built. initUI picks labels by auth code and resumes any code countdown still running.
 * initListener wires the clicks and calls updateUI to show the amounts. Requesting a code records
 * its send time under userType, so a reopened screen can resume the lock while up to 60000 ms
 * remain. Paying sends a SHA-512 hash of the password, and on success it forwards the updated
 * order to PayResultActivity and finishes.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.safe.keyboard.KeyboardUtil;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.CashApply;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordCountDownTimeTool;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.AppSignature;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;

/*
 * 海纳聚财支付密码
 */
public class ShoppingMoneyManagerActivity extends BaseActivity{
	private TextView btnPay,tv_account,tv_successby_account,tvMoney,tv_ordernumber,tv_paytype,tv_otheraccount;
	private TextView tv_time,tv_tip;//提示验证码已发送
	private LinearLayout lin_balancepay;
	private Button balancepay_getchecknumber_btn;
	private EditText balancepay_checknumber_et,tv_payment_pass;
	private LinearLayout lin_othermoney;
	private ShopOrderDetails goodsDetails; 
	private TextView tv_othermoney;
	private TextView tv_1;
	private TextView tv_6;
	private TextView tv_forget_pass;
	private View v_line;
	private InterData interData;
	private CashApply cashApplynext;
	private boolean _checkSign  =false;
	private Keyboard _keyWord = null;
	private Keyboard _keyNumber =null;
	private KeyboardView _keyboardView = null;
	private KeyboardUtil _keyboardUtil;
	/**
	 * Key under which the code-send time is stored and read back, and also the userType sent with
	 * the code request.
	 */
	private String userType = "1020";
	/**
	 * Remaining countdown in milliseconds, computed in initUI and read again in initListener, so
	 * initUI must run first.
	 */
	private long diffTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Everything below uses tv_payment_pass, which is assigned in initUI, so that field must
		// already be set when the KeyboardUtil is built.
		super.onCreate(savedInstanceState);
		_checkSign = AppSignature.checkSignature(this);
		_keyWord = new Keyboard(this, R.xml.word);
		_keyNumber = new Keyboard(this, R.xml.number);
		_keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
		_keyboardUtil = new KeyboardUtil(_keyWord, _keyNumber, _keyboardView, tv_payment_pass);
	}
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_balancepay);
		btn_left.setVisibility(View.VISIBLE);

		btnPay=(TextView) findViewById(R.id.btn_pay);
		tv_account=(TextView) findViewById(R.id.tv_account);
		tv_successby_account=(TextView) findViewById(R.id.tv_successby_account);
		tvMoney=(TextView) findViewById(R.id.tv_money);
		tv_ordernumber=(TextView) findViewById(R.id.tv_ordernumber);
		tv_paytype=(TextView) findViewById(R.id.tv_paytype);
		tv_otheraccount=(TextView) findViewById(R.id.tv_otheraccount);
		tv_payment_pass=(EditText) findViewById(R.id.tv_payment_pass);
		tv_forget_pass=(TextView) findViewById(R.id.tv_forget_pass);
		lin_balancepay=(LinearLayout) findViewById(R.id.lin_balancepay);
		balancepay_getchecknumber_btn=(Button)findViewById(R.id.balancepay_getchecknumber_btn);
		balancepay_checknumber_et=(EditText)findViewById(R.id.balancepay_checknumber_et);
		lin_othermoney=(LinearLayout)findViewById(R.id.lin_othermoney);
		lin_othermoney.setVisibility(View.VISIBLE);
		tv_6=(TextView)findViewById(R.id.tv_6);
		tv_1=(TextView)findViewById(R.id.tv_1);
		tv_1.setText("海纳支付金额");
		tv_othermoney=(TextView)findViewById(R.id.tv_othermoney);
		tv_6.setText("我的可用余额");
		v_line = findViewById(R.id.v_line);
		v_line.setVisibility(View.VISIBLE);
		// Needs interData from receiveDataFromPrevious; a null packet or auth code throws here.
		// Auth code "1001" selects the 聚财 labels, and every other value selects 聚宝.
		if (interData.getAuthCode().equals("1001")) {
			setTopText("海纳聚财余额支付");
			tv_1.setText("海纳聚财支付金额");
			tv_paytype.setText("海纳聚财余额支付");
		} else {
			setTopText("海纳聚宝余额支付");
			tv_1.setText("海纳聚宝支付金额");
			tv_paytype.setText("海纳聚宝余额支付");
		}
		tv_tip =  (TextView) findViewById(R.id.tv_notdevice_tip_passwd);
		tv_time = (TextView) findViewById(R.id.tv_time);
		// 计算倒计时所需参数
		diffTime = RecordCountDownTime.getDiffTime(userType);
		// Zero or negative means no countdown is running, and values over 60000 fall outside the
		// lock window, so neither restarts the timer.
		if(diffTime > 0 && diffTime <= 60000){
			new RecordCountDownTimeTool(diffTime, 1000, tv_tip, tv_time,  balancepay_getchecknumber_btn).start();
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		btnPay.setOnClickListener(this);
		tv_forget_pass.setOnClickListener(this);
		lin_balancepay.setOnClickListener(this);
		balancepay_getchecknumber_btn.setOnClickListener(this);
		// Same range as initUI, so the button stays disabled while a resumed countdown runs.
		if(diffTime > 0 && diffTime <= 60000){
			balancepay_getchecknumber_btn.setClickable(false);
			balancepay_getchecknumber_btn.setBackgroundResource(R.drawable.buy3);
		}
		tv_payment_pass.addTextChangedListener(this.conTextWatcher);
		// The custom keyboard follows focus: it is shown when the password field gains focus and
		// hidden when focus leaves.
		tv_payment_pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (_keyboardUtil != null) {
					if (!hasFocus) {
						_keyboardUtil.hideKeyboard();

					} else {
						_keyboardUtil.showKeyboard();
					}
				}
			}
		});
		updateUI();

	}

	/**
	 * Amounts are whole-number strings, and a null one counts as "0". A non-numeric or empty
	 * string makes Long.parseLong throw.
	 */
	private void updateUI() {
		long money1;
		long money2;
		long money3;
		money1=Long.parseLong(goodsDetails.getAskForMoney()!= null ? goodsDetails.getAskForMoney():"0");
		money2=Long.parseLong(goodsDetails.getTotalAmount()!= null ? goodsDetails.getTotalAmount():"0");
		money3=Long.parseLong(goodsDetails.getCarryMoney()!= null ? goodsDetails.getCarryMoney():"0");
		// Remaining balance is askForMoney + carryMoney − totalAmount. For example, 10000 + 500 −
		// 3000 = 7500.
		long moneySum=money1+money3-money2;
		tv_account.setText(JudgmentLegal.formatMoneyForState(goodsDetails.getTotalAmount()));
		tv_successby_account.setText(JudgmentLegal.formatMoneyForState(String.valueOf(money1)));
		tvMoney.setText(JudgmentLegal.formatMoneyForState(String.valueOf(moneySum)));
		tv_othermoney.setText("￥"+JudgmentLegal.formatMoneyForState(goodsDetails.getTotalAmount()));
		tv_ordernumber.setText(goodsDetails.getPayOrdId());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The pay button and the balance row both submit, but only after judgeAllUnempty passes.
		if (v == btnPay||v == lin_balancepay) {//确认支付
			if (judgeAllUnempty()) {
				requestMangerCashDetetails();
			}

		} else if (v == tv_forget_pass) {
			startToNextActivity(PasswordSetting.class);
		} else if (v == balancepay_getchecknumber_btn) {
			String pwd = tv_payment_pass.getText().toString();
			// A code is requested only when the typed password is 6 to 16 characters long, both
			// ends included.
			if (pwd.length() >= 6 && pwd.length() <= 16) {
				new GetVerifyDataTask(this){

					@Override
					public int setGetCodeBtnResourseId() {
						return R.id.balancepay_getchecknumber_btn;
					}
					@Override
					public int setResendCodeTipTvResourseId(){
						return R.id.tv_time;
					}
					@Override
					public void OnGetCodeSuccess() {
						super.OnGetCodeSuccess();
						//成功获取验证码，在记录时间和类型
						RecordCountDownTime.putValue(userType,System.currentTimeMillis());

					}
					@Override
					public Object[] getCheckCodeParam() {
						Member memberNext = new Member();
						memberNext.setMemberNo(_global
								.GetCurrentAccount());
						memberNext.setUserType(userType);
						memberNext.setMemberPhone(_global.GetBindPhone());
						// Holds the request method, then the request keys, then the matching
						// Member field names; the entry at each position in the second array fills
						// the key at the same position.
						return new Object[] {
								"shopMall73",
								new String[]{"userType",
										"phone",
										"memberNo"},
								new String[]{"userType",
										"memberPhone", "memberNo"},
								memberNext
						} ;
					}
				}.getCheckCode();
			} else {
				toastPlay("支付密码错误，请重新输入", this);
			}
		}

	}

	/**
	 * Returns true only when the password is 6 to 16 characters and the trimmed verification code
	 * has at least 6 characters. Otherwise it shows a toast and returns false.
	 */
	private boolean judgeAllUnempty() {
		boolean isContondtion = false;
		String pwd = tv_payment_pass.getText().toString();
		if (JudgmentLegal.isNull(pwd) || pwd.length() < 6
				|| pwd.length() > 16) {
			toastPlay("密码长度为6-15位", this);
		} else if (balancepay_checknumber_et.getText().toString().trim()
				.length() < 6) {
			toastPlay("请正确输入验证码", this);
		}else{
			isContondtion = true;
		}
		return isContondtion;
	}
	/**
	 * 确认支付请求
	 */

	private void requestMangerCashDetetails() {
		HttpRequest httpRequest = new HttpRequest(this) {

			@Override
			public void responseXML(int code, String errInfo, String response) throws Exception {
				// 551001 is the success code: the response is parsed into a CashApply, and only a
				// non-null result marks the order paid and moves to the result screen.
				if (code == 551001) {
					cashApplynext = (CashApply) XmlUtil.getXmlObject(response, CashApply.class, null);
					if (cashApplynext != null) {
						goodsDetails.setPayType(getString(R.string.manage_money_mode1));
						goodsDetails.setOrdidState("1");
						goodsDetails.setConsumType(1069);
						startToNextActivity(PayResultActivity.class,
								new DataPacket[] { goodsDetails });
						// Closes this screen so the back button cannot reach the finished payment
						// form.
						finish();

					}
				} else if(code == 551131 || code == 551132 || code == 551190){
					NewDialogUtil.showOneBtnDialog(ShoppingMoneyManagerActivity.this, errInfo, null, getString(R.string.sure), true);
				} else {
					// Every other failure drops the stored send time, so a reopened screen does
					// not restore the countdown.
					RecordCountDownTime.clearValue(userType);
					NewDialogUtil.showOneBtnDialog(ShoppingMoneyManagerActivity.this, errInfo, null, getString(R.string.sure), true);
				}
			}

			@Override
			public String method() {
				return "payMentForFinancial";
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public Object[] getEncryptionParam() {
				NetworkJNI networkJni;
				// Builds a new CashApply on each call, replacing any earlier one.
				cashApplynext = new CashApply();
				networkJni = NetworkJNI.getInstance();
				String pwd = tv_payment_pass.getText().toString();
				RefSha512Value passrefSha512Value = new RefSha512Value();
				// The password is passed only as a SHA-512 hash. The native call writes the result
				// into the RefSha512Value, and GetDest reads it back.
				networkJni.getSha512Value(pwd, passrefSha512Value);
				cashApplynext.setMemCashId(goodsDetails.getCpPayId());
				cashApplynext
						.setAuthCode(passrefSha512Value.GetDest());
				// The verification code travels in the cashState field, which the key arrays below
				// send as "security".
				cashApplynext.setCashState(balancepay_checknumber_et.getText()
						.toString());
				cashApplynext.setConsumType("1098");
				// The two arrays are parallel: request key memCashId comes from field memCashId,
				// authCode from authCode, security from cashState and consumType from consumType.
				return new Object[] {
						"shopMall505",
						new String[] { "memCashId", "authCode", "security","consumType" },
						new String[] { "memCashId", "authCode", "cashState","consumType" },
						cashApplynext };
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(ShoppingMoneyManagerActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentActivityForNet, boolean isCloseCurrentActivityForHttp) {
				// Passes false for both flags whatever values come in.
				super.onclickByRuqestFail(false, false);
			}
		};
		httpRequest.startRequest();

	}


	/*
	 * 输入键盘检测
	 */
	private TextWatcher conTextWatcher = new TextWatcher() {

		// Set in beforeTextChanged from the edit start, the original length and the number of
		// characters being inserted, then read in afterTextChanged.
		int Num = 0;

		int tempLength = 0;
		int Count = 0;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			tempLength = s.length();
			Num = start;
			Count = after;

		}

		@Override
		public void afterTextChanged(Editable s) {
			String tep = null;
			if (s.length() > tempLength) {
				// Runs only when the text grew. Each inserted character that is not in the allowed
				// set is removed. The delete calls this watcher again, but that pass sees shorter
				// text and does nothing, so the inserted range is read first.
				int first = Num;
				// Walks backward so that deleting a character does not shift the ones still to be
				// checked. Math.min keeps the start index inside the current text. For example,
				// pasting 2 characters at start 3 checks indices 4 and then 3.
				for (int i = Math.min(Num + Count, s.length()) - 1; i >= first; i--) {
					tep = String.valueOf(s.charAt(i));
					// A character survives only if it appears in the app-wide allowed-character
					// string.
					if (!_global.getEditFillter().contains(tep)) {
						s.delete(i, i + 1);
					}
				}
			}

		}
	};
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for (DataPacket dataPacket : dataLists) {
			// Matches the exact class, so subclasses are ignored, and a later packet of the same
			// type replaces an earlier one.
			if (dataPacket.getClass().equals(ShopOrderDetails.class)) {
				goodsDetails = (ShopOrderDetails) dataPacket;
			}else if (dataPacket.getClass().equals(InterData.class)) {
				interData=(InterData) dataPacket;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears the keyboard helper's content whenever the screen leaves the foreground.
		if(_keyboardUtil != null){
			_keyboardUtil.clearKeyboardContent();
		}
	}
}
