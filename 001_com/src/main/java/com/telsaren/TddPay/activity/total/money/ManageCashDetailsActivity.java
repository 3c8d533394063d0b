/*
 * Shows a withdrawal or balance-payment confirmation screen, collects a payment password and an
 * SMS verification code, and submits them to the server. receiveDataFromPrevious stores the
 * incoming CashApply, ShopOrderDetails and InterData packets, and initUI then reads them. When
 * interData is absent the screen confirms a cash-out to a bank card or a member account; otherwise
 * it pays an order from the balance. A successful response builds a result object and opens the
 * matching result activity. A shared countdown record keyed by userType limits how often a
 * verification code can be requested.
 */
package com.telsaren.TddPay.activity.total.money;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.safe.keyboard.KeyboardUtil;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.trader.pay.PasswordReset;
import com.telsaren.TddPay.activity.trader.pay.PayResultActivity;
import com.telsaren.TddPay.bean.CashApply;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordCountDownTimeTool;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.util.GetPaymentPassTask;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.AppSignature;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;

/**
 * cashApply is the request handed in by the previous screen. cashApplynext is rebuilt for each
 * submission and then refilled from the server's reply.
 */
public class ManageCashDetailsActivity extends BaseActivity {
	private Button btn_confirmpay;
	private EditText et_pwd, regist_checknumber_et;
	private TextView tvForget, tv_result, tv_usable, tv_fee, tv_time, tv_tip, tv_moneymanagerbalance_tip,
			tv_moneymanagercarrymoney_tip, tv_orderNumber, tv_handlingFee, tv_actualAmount;
	private Button regist_getchecknumber_btn;
	private String type = "", cardNumber;

	private CashApply cashApply, cashApplynext;
	/**
	 * Milliseconds left on the verification-code countdown. It is set only in the balance-payment
	 * branch of initUI, so in cash-out mode it stays 0 and the resend button is never locked.
	 */
	private long diffTime;
	private boolean _checkSign = false;
	private Keyboard _keyWord = null;
	private Keyboard _keyNumber = null;
	private KeyboardView _keyboardView = null;
	private KeyboardUtil _keyboardUtil;
	private LinearLayout linearHandlingFee, linearActualAmount;
	private InterData interData;
	private ShopOrderDetails orderDetails;
	/**
	 * Key for the countdown record and the userType sent when a verification code is requested.
	 */
	private String userType = "1020";
	/**
	 * Cash amount, fee and the amount actually credited (usable minus handlingfee), all parsed
	 * from cashApply in initUI.
	 */
	long usable;
	long handlingfee;
	long sum;
	String handling;
	String orderNumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// et_pwd is passed to KeyboardUtil below, so initUI must already have bound it during
		// super.onCreate; otherwise the custom keyboard is tied to null.
		super.onCreate(savedInstanceState);
		
		new GetPaymentPassTask().paymentPass(this);
		// The signature check result is stored but not read anywhere else in this class.
		this._checkSign = AppSignature.checkSignature(this);
		_keyWord = new Keyboard(this, R.xml.word);
		_keyNumber = new Keyboard(this, R.xml.number);
		_keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
		_keyboardUtil = new KeyboardUtil(_keyWord, _keyNumber, _keyboardView, et_pwd);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.acticity_saniweidu_managemoney);
		setTopText("海纳理财");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
		btn_confirmpay = (Button) findViewById(R.id.btn_confirmpay);
		tv_usable = (TextView) findViewById(R.id.tv_usable);
		tv_fee = (TextView) findViewById(R.id.tv_fee);
		tvForget = (TextView) findViewById(R.id.tv_forgetpwd);
		tv_result = (TextView) findViewById(R.id.tv_result);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		regist_checknumber_et = (EditText) findViewById(R.id.regist_checknumber_et);
		regist_getchecknumber_btn = (Button) findViewById(R.id.regist_getchecknumber_btn);

		tv_moneymanagerbalance_tip = (TextView) findViewById(R.id.tv_moneymanagerbalance_tip);
		tv_moneymanagercarrymoney_tip = (TextView) findViewById(R.id.tv_moneymanagercarrymoney_tip);
		tv_orderNumber = (TextView) findViewById(R.id.tv_orderNumber);
		tv_handlingFee = (TextView) findViewById(R.id.tv_handlingFee);
		tv_actualAmount = (TextView) findViewById(R.id.tv_actualAmount);
		linearHandlingFee = (LinearLayout) findViewById(R.id.linearHandlingFee);
		linearActualAmount = (LinearLayout) findViewById(R.id.linearActualAmount);
		
		
		// respBak holds the order number, optionally followed by a comma and the fee. For example,
		// "A123,200" gives orderNumber "A123" and handling "200", while "A123" alone gives a fee
		// of "0". cashApply must already be set by receiveDataFromPrevious, or this line fails.
		String[] parts = cashApply.getRespBak().split(",");
		orderNumber = parts[0];
		if(parts.length>1){
			handling = parts[1];
		}else{
			handling="0";
		}
		
		tv_orderNumber.setText(orderNumber);
		tv_handlingFee.setText("￥"+JudgmentLegal.formatMoneyForState(handling));
		
		// parseLong throws on a non-numeric amount or fee. Example: cash amount "10000" with fee
		// "200" gives sum 9800, which is shown as the actual amount.
		usable = Long.parseLong(cashApply.getCashAmount());
		handlingfee = Long.parseLong(handling);
		sum = usable-handlingfee;
		
		tv_actualAmount.setText("￥"+JudgmentLegal.formatMoneyForState(String.valueOf(sum)));
		  
		// No InterData means a cash-out: the destination is shown and the countdown is not
		// restored.
		if (null == interData) {
			type = cashApply.getType();
			String bankcard = cashApply.getBankCard();
			String bindank = cashApply.getRegisterBank();
			tv_usable.setText("￥" + JudgmentLegal.formatMoneyForState(cashApply.getCashAmount()));
			// Type "0" is a bank-card withdrawal. The card string needs at least four characters
			// for the substring; "6222000011112222" shows "2222" as its tail.
			if ("0".equals(type)) {
				String bindbankCard = "(尾号" + bankcard.substring(bankcard.length() - 4, bankcard.length()) + ")储蓄卡";
				cardNumber = bindank + bindbankCard;
				tv_result.setText(cardNumber);
				// The settlement label is set only for the two known off-the-stocks codes; any
				// other value leaves tv_fee unchanged.
				if(!JudgmentLegal.isNull(cashApply.getOffTheStocks())){
					
				if("1001".equals(cashApply.getOffTheStocks())){		
					tv_fee.setText("T+1工作日到账");
				}else if("1002".equals(cashApply.getOffTheStocks())){
					tv_fee.setText("T+2工作日到账");
				}
				}
			} else {
				tv_result.setText("会员账号" + _global.GetCurrentAccount());
				Drawable drawable = getResources().getDrawable(R.drawable.a_acc_h_headportrait);
				drawable.setBounds(0, 0, 40, 40);
				tv_result.setCompoundDrawables(drawable, null, null, null);
				
				linearHandlingFee.setVisibility(View.GONE);
				
				tv_fee.setText("立即到账");
			}
		} else {
			linearHandlingFee.setVisibility(View.GONE);
			linearActualAmount.setVisibility(View.GONE);
			
			if(interData.getAuthCode().equals("1001")){
				setTopText("海纳聚财余额支付");
				tv_moneymanagerbalance_tip.setText("海纳聚财的可用余额（￥）");
				tv_moneymanagercarrymoney_tip.setText("交易后的余额（￥）");
			}else {
				setTopText("海纳聚宝余额支付");
				tv_moneymanagerbalance_tip.setText("海纳聚宝的可用余额（￥）");
				tv_moneymanagercarrymoney_tip.setText("交易后的余额（￥）");
			}
			// A null amount counts as zero. Example: an available amount of 5000 and an order
			// total of 1200 leave a balance of 3800, shown in tv_fee.
			long totalMoney = Long.parseLong((null != orderDetails.getTotalAmount()) ? orderDetails.getTotalAmount() : "0");
			long carryMoney = Long.parseLong((null != cashApply.getAskForMoney()) ? cashApply.getAskForMoney() : "0");
			long balance = carryMoney - totalMoney;
			
			tv_result.setTextColor(getResources().getColor(R.color.red));
			tv_result.setText(Html.fromHtml("<font color='#9f9c9c'>订单金额：</font>" + JudgmentLegal.formatMoneyForState(String.valueOf(totalMoney))));
			tv_moneymanagerbalance_tip.setTextSize(14);
			tv_moneymanagercarrymoney_tip.setTextSize(14);
			
			tv_fee.setText(JudgmentLegal.formatMoneyForState(String.valueOf(balance)));
			tv_usable.setText(JudgmentLegal.formatMoneyForState(cashApply.getAskForMoney()));
			
			tv_tip = (TextView) findViewById(R.id.tv_tip);
			tv_time = (TextView) findViewById(R.id.tv_time);
			diffTime = RecordCountDownTime.getDiffTime(userType);
			// The countdown is restored only if a code was requested under one minute ago; it
			// ticks each second and drives the tip, time text and button.
			if (diffTime>0 && diffTime<=60000) {
				new RecordCountDownTimeTool(diffTime, 1000, tv_tip, tv_time, regist_getchecknumber_btn, userType).start();
			}
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_confirmpay.setOnClickListener(this);
		tvForget.setOnClickListener(this);

		regist_checknumber_et.setLongClickable(false);
		regist_checknumber_et.setOnKeyListener(onKeyListener);
		regist_getchecknumber_btn.setOnClickListener(this);
		
		// This repeats the initUI test so that the button stays locked while a restored countdown
		// runs. diffTime is still 0 in cash-out mode.
		if (diffTime>0 && diffTime<=60000) {
			regist_getchecknumber_btn.setClickable(false);
			regist_getchecknumber_btn.setBackgroundResource(R.drawable.buy3);
		}
		
		btn_right.setOnClickListener(this);

		// 监听输入内容
		et_pwd.addTextChangedListener(conTextWatcher);
		// The custom keyboard follows the password field's focus instead of the system one.
		et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (_keyboardUtil != null) {
					if (hasFocus) {

						_keyboardUtil.showKeyboard();

					} else {

						_keyboardUtil.hideKeyboard();
					}
				}
			}
		});
	}

	/**
	 * 返回true代表都不为空
	 * 
	 * @return
	 */
	private boolean judgeAllUnempty() {
		// Password length is checked before the code, so only the first failing rule is shown as a
		// toast. The code counts as valid when it is at least six characters after trimming.
		boolean result = false;
		String pwd = et_pwd.getText().toString();
		if (!JudgmentLegal.isNull(pwd) && pwd.length() >= 6 && pwd.length() <= 16) {
			if (regist_checknumber_et.getText().toString().trim().length() < 6) {
				toastPlay("请正确输入验证码", this);
			} else {
				result = true;
			}
		} else {
			toastPlay("密码长度为6-16位", this);
		}
		return result;

	}

	/*
	 * 提现认证 false代表信息不合法
	 */
	public boolean AuthNumber() {
		// Only the password length is checked here, before a code request is sent; the code field
		// is not looked at.
		boolean result = true;
		String pwd = et_pwd.getText().toString();
		if (JudgmentLegal.isNull(pwd) || pwd.length() < 6 || pwd.length() > 16) {
			result = false;
			toastPlay("密码长度为6-16位", this);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btn_confirmpay) {
			if (judgeAllUnempty()) {
				requestMangerCashDetetails();
			}
		} else if (v == tvForget) {
			startToNextActivity(PasswordReset.class);
		} else if (v == regist_getchecknumber_btn) {
			if (AuthNumber()) {
				// Subclass hooks name the button and tip view the task updates, and supply the
				// "shopMall73" request built from userType and the current account.
				new GetVerifyDataTask(this) {

					@Override
					public int setGetCodeBtnResourseId() {
						return R.id.regist_getchecknumber_btn;
					}

					@Override
					public int setResendCodeTipTvResourseId() {
						return R.id.tv_time;
					}

					@Override
					public void OnGetCodeSuccess() {
						super.OnGetCodeSuccess();
						// Recording the send time here is what lets initUI restore the one-minute
						// countdown after the screen is reopened.
						RecordCountDownTime.putValue(userType, System.currentTimeMillis());
					}

					@Override
					public Object[] getCheckCodeParam() {
						Member member = new Member();
						member.setUserType(userType);
						member.setMemberNo(_global.GetCurrentAccount());
						return new Object[] { "shopMall73", new String[] { "userType", "memberNo" },
								new String[] { "userType", "memberNo" }, member };
					}

					@Override
					public void OnFailed(String errorInfo) {
						// Clickability is restored on failure so the user can request again.
						regist_getchecknumber_btn.setClickable(true);
						NewDialogUtil.showOneBtnDialog(ManageCashDetailsActivity.this, errorInfo, null, "确定", true);
					}
				}.getCheckCode();
			}

		} else if (v == btn_right) {
			// The home button closes the management screen, opens the container with flag 2 and
			// then leaves this screen.
			AppManager.getAppManager().finishActivity(ManageMoneyActivity.class);
			Intent intent = new Intent(this, ContainerActivity.class);

			intent.putExtra("flag", 2);
			startActivity(intent);
			onBackPressed();

		}
	}

	private void requestMangerCashDetetails() {
		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				// 551001 is the only code treated as success. The screen finishes even if the
				// reply cannot be parsed into a CashApply, in which case no result screen is
				// opened.
				if (551001 == respCode) {
					ManageCashDetailsActivity.this.cashApplynext = (CashApply) XmlUtil.getXmlObject(response, CashApply.class,
							null);
					if (null != ManageCashDetailsActivity.this.cashApplynext) {
						
						// The parsed reply does not carry these values, so they are copied from
						// the original request for the result screen.
						ManageCashDetailsActivity.this.cashApplynext.setHandlingFee(handling);
						ManageCashDetailsActivity.this.cashApplynext.setOffTheStocks(cashApply.getOffTheStocks());
						ManageCashDetailsActivity.this.cashApplynext.setKouLv(cashApply.getKouLv());
						ManageCashDetailsActivity.this.cashApplynext.setCashAmount(cashApply.getCashAmount());
						ManageCashDetailsActivity.this.cashApplynext.setBankCard(cashApply.getBankCard());
						ManageCashDetailsActivity.this.cashApplynext.setRegisterBank(cashApply.getRegisterBank());
						ManageCashDetailsActivity.this.cashApplynext.setThisCousmType(String.valueOf(sum));//实际到账金额
						
						// This is the same mode split as initUI. Cash-out goes to the withdrawal
						// result; balance payment marks the order with the returned redemption ID
						// and time and opens the payment result.
						if (null == interData) {
							ManageCashDetailsActivity.this.cashApplynext.setType(type);
							ManageCashDetailsActivity.this.startToNextActivity(ManageCaseResultActivity.class,
									new DataPacket[] { cashApplynext });
						} else {
							orderDetails.setPayOrdId(cashApplynext.getFinancRedeenID());
							orderDetails.setRespTime(cashApplynext.getRedeenApplyTimeStr());
							orderDetails.setOrdidState("1");
							orderDetails.setPayType("海纳理财余额支付");
							orderDetails.setConsumType(1069);
							ManageCashDetailsActivity.this.startToNextActivity(PayResultActivity.class,
									new DataPacket[] { orderDetails });
						}
					}
					ManageCashDetailsActivity.this.finish();
				} else {
					// 这几个响应码不清除倒计时记录
					if (551131 != respCode && 551132 != respCode && 551190 != respCode) {
						// On other errors the stored send time is cleared, so the next visit does
						// not restore a countdown.
						RecordCountDownTime.clearValue(userType);
					}
					NewDialogUtil.showOneBtnDialog(ManageCashDetailsActivity.this, errInfo, null,
							getString(R.string.sure), true);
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

				// Each submission starts from a fresh CashApply, so old reply fields are never
				// sent.
				ManageCashDetailsActivity.this.cashApplynext = new CashApply();

				NetworkJNI networkJni = NetworkJNI.getInstance();
				RefSha512Value passrefSha512Value = new RefSha512Value();
				String pwd = et_pwd.getText().toString();
				// Only the native SHA-512 digest of the password is put in authCode; the plain
				// text is not.
				networkJni.getSha512Value(pwd, passrefSha512Value);
				
				cashApplynext.setMemCashId(orderNumber);
				cashApplynext.setAuthCode(passrefSha512Value.GetDest());
				// The verification code is stored in cashState, which sits at the same position as
				// "security" in the first name array.
				cashApplynext.setCashState(regist_checknumber_et.getText().toString());
				cashApplynext.setConsumType(cashApply.getConsumType());
				return new Object[] { "shopMall505", new String[] { "memCashId", "authCode", "security", "consumType" }, new String[] { "memCashId", "authCode", "cashState", "consumType" }, cashApplynext };
			}

			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(ManageCashDetailsActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// The caller's flags are ignored and false is always passed up.
				super.onclickByRuqestFail(false, false);
			}

		}.startRequest();
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		// Packets are matched by exact class, so subclasses are skipped. If two packets share a
		// type, the later one wins.
		for (DataPacket dataPacket : dataLists) {
			if (CashApply.class.equals(dataPacket.getClass())) {
				this.cashApply = (CashApply) dataPacket;
			} else if (ShopOrderDetails.class.equals(dataPacket.getClass())){
				this.orderDetails = (ShopOrderDetails) dataPacket;
			} else if(InterData.class.equals(dataPacket.getClass())){
				this.interData = (InterData) dataPacket;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (_keyboardUtil != null) {
			// Typed content in the custom keyboard is cleared whenever the screen loses the
			// foreground.
			_keyboardUtil.clearKeyboardContent();
		}
	}

	/**
	 * Filters the password field against the global allowed-character set.
	 */
	private TextWatcher conTextWatcher = new TextWatcher() {
		int Num = 0;
		int Count = 0;
		int tempLength = 0;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Records the length before the edit plus the start and length of the inserted range,
			// for afterTextChanged.
			tempLength = s.length();
			Num = start;
			Count = after;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// When text was added, each inserted character that is not in the allowed filter is
			// removed. Each deletion fires the watcher again, but the text is then shorter, so
			// nothing more is removed there; the inserted range is read first.
			if (s.length() > tempLength) {
				int first = Num;
				// The loop walks backwards so that deleting a character does not shift the
				// positions still to be checked. Example: "abc" plus typed "d!" records start 3
				// and count 2; i runs from 4 down to 3 and removes only '!' if it is not allowed.
				for (int i = Math.min(Num + Count, s.length()) - 1; i >= first; i--) {
					if (!_global.getEditFillter().contains(String.valueOf(s.charAt(i)))) {
						s.delete(i, i + 1);
					}
				}
			}
		}
	};

	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Returning false consumes no keys, so the field handles input normally.
			return false;
		}
	};
}
