/*
 * Second payment step: it shows the order passed in as a ShopOrderDetails, compares its amount
 * with the available balance, and asks for a payment password and an SMS code. Confirming hashes
 * the password through NetworkJNI's SHA-512 and writes the hash and the code into rpmoney.
 * doPayMoney then sends rpmoney itself as the productPayOrders request bean. A success code builds
 * a SignPage and opens Paymentresults_Activity, and the other codes show dialogs. The get-code
 * countdown carries across screens through RecordCountDownTime, keyed by userType.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.safe.keyboard.KeyboardUtil;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Member;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.ControlSetupJumpTool;
import com.telsaren.TddPay.control.RecordCountDownTime;
import com.telsaren.TddPay.control.RecordCountDownTimeTool;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.utils.AppSignature;

import java.util.ArrayList;

public class Telsaren_paymentStep2_Activity extends BaseActivity implements
		View.OnClickListener {
	/***
	 * 自定义键盘
	 */
	
	private KeyboardUtil _keyboardUtil;
	private Keyboard _keyWord = null;
	private Keyboard _keyNumber = null;
	private KeyboardView _keyboardView = null;
	/**
	 * The order from the previous screen, used both for display and as the payment request bean;
	 * onClick stores the password hash and the auth code in it before doPayMoney.
	 */
	private ShopOrderDetails rpmoney;
	private RelativeLayout rel_account;
	private Button btn_determining_payment;
	private String paymentpwd = "";
	private TextView tv_account, tv_money, tv_the_transaction,
			tv_my_available_balance, tv_tip, tv_time, tv_payment_order_number,
			tv_forget_payment_password, tv_the_other_account, tv_payments,
			tv_remark, tv_amount_money, tv_remark_name;
	private String account = "";
	private String transaction_type;
	private String remark;
	private String payway;
	private EditText edt_payments_password;
	private RelativeLayout lay_telsaren_payment;
	// 是否余额不足的标记
	private boolean leftNotEnough = false;
	// 数美盾验签状态.
	private boolean _checkSign = false;
	// 订单号
	private String orderNumber;
	// 验证码倒计时剩余时间
	private long diffTime;
	// 用户类型
	private String userType = "1018";
	// 验证码
	private EditText sanweidupayment_checknumber_et;
	// 获取验证码
	private Button sanweidupayment_getchecknumber_btn;
	// 付款请求方法名
	private String method;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 数美盾验签.
		_checkSign = AppSignature.checkSignature(this);
		
			// Builds the letter and number keyboards from XML and binds them to keyboard_view and
			// to edt_payments_password as that field stands at this point.
			_keyWord = new Keyboard(this, R.xml.word);
			_keyNumber = new Keyboard(this, R.xml.number);
			_keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
			_keyboardUtil = new KeyboardUtil(_keyWord, _keyNumber, _keyboardView, edt_payments_password);
		
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_telsaren_payment_step2);
		setTopText(R.string.payment);

		btn_left.setVisibility(View.VISIBLE);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_my_available_balance = (TextView) findViewById(R.id.tv_my_available_balance);
		tv_my_available_balance.setTextColor(getResources().getColor(R.color.red));
		tv_the_transaction = (TextView) findViewById(R.id.tv_the_transaction);
		tv_the_transaction.setTextColor(getResources().getColor(R.color.red));
		tv_forget_payment_password = (TextView) findViewById(R.id.tv_forget_payment_password);
		tv_the_other_account = (TextView) findViewById(R.id.tv_the_other_account);
		tv_payment_order_number = (TextView) findViewById(R.id.tv_payment_order_number);
		tv_payments = (TextView) findViewById(R.id.tv_payments);
		edt_payments_password = (EditText) findViewById(R.id.edt_payments_password);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		btn_determining_payment = (Button) findViewById(R.id.btn_determining_payment);
		rel_account = (RelativeLayout) findViewById(R.id.rel_account);
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_amount_money = (TextView) findViewById(R.id.tv_amount_money);
		tv_remark_name = (TextView) findViewById(R.id.tv_remark_name);
		lay_telsaren_payment = (RelativeLayout) findViewById(R.id.lay_telsaren_payment);

		sanweidupayment_checknumber_et = (EditText) findViewById(R.id.sanweidupayment_checknumber_et);
		sanweidupayment_getchecknumber_btn = (Button) findViewById(R.id.sanweidupayment_getchecknumber_btn);

		// rpmoney is dereferenced with no check, so receiveDataFromPrevious must already have
		// stored it.
		account = rpmoney.getMemberName();
		transaction_type = rpmoney.getRechargeType();
		remark = rpmoney.getRespBak();
		payway = rpmoney.getPayType();

		// 转入方账目
		tv_money.setText(JudgmentLegal.formatMoneyForState(rpmoney.getAmount()));

		// 我的可用余额
		String carryMoney = rpmoney.getCarryMoney();
		tv_my_available_balance.setText(JudgmentLegal.formatMoneyForState(carryMoney));

		// 本次交易后的余额差额
		
		int carry = Integer.parseInt(carryMoney);
		int amount = Integer.parseInt(rpmoney.getAmount());
		if (carry < amount) {
			int left = amount - carry;
			leftNotEnough = true;
			tv_the_transaction.setText("-" + JudgmentLegal.formatMoneyForState(String.valueOf(left != 0 ? left : "0") ));
		} else {
			int left = carry - amount;
			leftNotEnough = false;
			tv_the_transaction.setText(JudgmentLegal.formatMoneyForState(String.valueOf(left != 0 ? left : "0")) );
		}
		// 付款方式
		tv_payments.setText(payway);
		// 对方账号
		tv_the_other_account.setText(account);
		// 订单号
		orderNumber = rpmoney.getOrdIdArray();
		tv_payment_order_number.setText(orderNumber);
		// A null or empty order number hides the order-number row.
		if (orderNumber == null || "".equals(orderNumber)) {
			lay_telsaren_payment.setVisibility(View.GONE);
		}
		// With no recharge type, the screen shows the remark and the payee account rows. Otherwise
		// the transaction type fills the remark slot and the account rows are hidden.
		if (TextUtils.isEmpty(transaction_type)) {
			tv_amount_money.setText(getString(R.string.payments_money));
			tv_remark.setText(remark);
			tv_remark_name.setText(getString(R.string.remark));
			tv_account.setVisibility(View.VISIBLE);
			rel_account.setVisibility(View.VISIBLE);
		} else {
			tv_amount_money.setText(getString(R.string.amount_money));
			tv_remark_name.setText(getString(R.string.transaction_type));
			tv_remark.setText(transaction_type);
			tv_account.setVisibility(View.GONE);
			rel_account.setVisibility(View.GONE);
		}

		// 获取验证码
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_time = (TextView) findViewById(R.id.tv_time);
		// Resumes the countdown for the time left, ticking every 1000 ms. For example, 45000 ms
		// left gives 45 ticks.
		diffTime = RecordCountDownTime.getDiffTime(userType);
		if (diffTime > 0 && diffTime <= 60000) {
			RecordCountDownTimeTool countDownTimeTool = new RecordCountDownTimeTool(
					diffTime, 1000, tv_tip, tv_time,
					sanweidupayment_getchecknumber_btn);
			countDownTimeTool.start();
		}

	}

	@Override
	protected void initListener() {
		super.initListener();

		btn_determining_payment.setOnClickListener(this);
		tv_forget_payment_password.setOnClickListener(this);
		sanweidupayment_getchecknumber_btn.setOnClickListener(this);
		// The same window as in initUI: while a countdown is running, the get-code button is made
		// unclickable and given the buy3 background.
		if (diffTime > 0 && diffTime <= 60000) {
			sanweidupayment_getchecknumber_btn.setClickable(false);
			sanweidupayment_getchecknumber_btn
					.setBackgroundResource(R.drawable.buy3);
		}
		edt_payments_password.addTextChangedListener(conTextWatcher);

		// The custom keyboard follows focus on the password field; the null check covers a focus
		// change before _keyboardUtil exists.
		edt_payments_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(_keyboardUtil != null){
					if (!hasFocus) {
						// 失去焦点的时候，隐藏键盘
						_keyboardUtil.hideKeyboard();
					} else {
						_keyboardUtil.showKeyboard();
					}
				}
			}
		});
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		// Takes the first packet as the order, so the list must be non-empty and its first entry a
		// ShopOrderDetails, or this throws.
		rpmoney = (ShopOrderDetails) dataLists.get(0);

	}

	@Override
	public void onClick(View view) {
		// Read fresh on each click; this local shadows the paymentpwd field.
		String paymentpwd = edt_payments_password.getText().toString();
		switch (view.getId()) {
		case R.id.btn_determining_payment:
			// The balance check comes first and breaks out before any password handling.
			if (leftNotEnough) {
				NewDialogUtil.showOneBtnDialog(Telsaren_paymentStep2_Activity.this,
						getString(R.string.notSufficientFunds), null,
						"确认", true);
				break;
			}
			if(paymentpwd.length() < 6 || paymentpwd.length() > 16)
			{
				NewDialogUtil.showOneBtnDialog(Telsaren_paymentStep2_Activity.this,
						getString(R.string.paymentpassword_error), null,
						"确认", true);
			}
			boolean pwdType = JudgmentLegal.isPassword(paymentpwd);
			if (pwdType) {
				// Disabling the button stops a second submission; responseXML, failured and
				// onclickByRuqestFail each make it clickable again.
				btn_determining_payment.setClickable(false);
				NetworkJNI mNetworkJNI = NetworkJNI.getInstance();
				RefSha512Value passrefSha512Value = new RefSha512Value();
				// The SHA-512 result is placed in rpmoney's userType property, which getData maps
				// to the tradePassword request field. The plain password is then cleared from the
				// field.
				mNetworkJNI.getSha512Value(paymentpwd, passrefSha512Value);
				rpmoney.setUserType(passrefSha512Value.GetDest());
				edt_payments_password.setText("");
				// The typed SMS code is trimmed and sent as authCode.
				rpmoney.setAuthCode(sanweidupayment_checknumber_et.getText()
						.toString().trim());
				doPayMoney();
			} else {
				NewDialogUtil.showOneBtnDialog(Telsaren_paymentStep2_Activity.this,
						getString(R.string.correctPwd_tip), null,
						"确定", true);
			}
			break;
		case R.id.tv_forget_payment_password:
			JumpResetPayPasswordUtil.toSetPayPassword(Telsaren_paymentStep2_Activity.this);
			break;
		case R.id.sanweidupayment_getchecknumber_btn:
			// A code is only requested once the password length is between 6 and 16.
			if (paymentpwd.length() >= 6 && paymentpwd.length() <= 16) {
			new GetVerifyDataTask(this) {
				@Override
				public int setGetCodeBtnResourseId() {
					return R.id.sanweidupayment_getchecknumber_btn;
				}

				@Override
				public int setResendCodeTipTvResourseId() {
					return R.id.tv_time;
				}

				/**
				 * 获取验证码成功后按用户类型记录当前时间
				 */
				public void OnGetCodeSuccess() {
					super.OnGetCodeSuccess();
					RecordCountDownTime.putValue(userType,
							System.currentTimeMillis());
				}

				@Override
				public Object[] getCheckCodeParam() {
					// The two arrays pair by index: request field userType comes from property
					// userType, phone from memberPhone, and memberNo from memberNo.
					Member member = new Member();
					member.setMemberNo(UserManager.getUser()
							.getCurrentAccount());
					member.setUserType(userType);
					member.setMemberPhone(UserManager.getUser()
							.getStrBindPhone());
					return new Object[] {
							"shopMall73",
							new String[] { "userType", "phone", "memberNo" },
							new String[] { "userType", "memberPhone",
									"memberNo" }, member };
				}
			}.getCheckCode();
			} else {
				NewDialogUtil.showOneBtnDialog(Telsaren_paymentStep2_Activity.this,
						getString(R.string.paymentpassword_error), null,
						"确认", true);
			}
		default:
			break;
		}
	}

	// 封装网络请求的参数
	private Object[] getData() {

		// Request code and method name for the payment call; method() reads the field written
		// here.
		String reqCode = "shopMall94";
		method = "productPayOrders";
		// 这是传入的值
		String[] params_2 = new String[] { "receiveMemberNo", "tradeAmount",
				"tradePassword", "bak", "authCode" };
		// 这是传出去的值
		String[] params_3 = new String[] { "memberName", "amount", "userType",
				"respBak", "authCode" };
		LogHelper.i(
				"test",
				rpmoney.getAmount() + "===" + rpmoney.getMemberName());
		return new Object[] { reqCode, params_2, params_3, rpmoney };
	}

	/**
	 * 支付请求
	 */
	private void doPayMoney() {
		final Object[] data = getData();

		new HttpRequest(Telsaren_paymentStep2_Activity.this, 60 * 1000) {

			@Override
			public void responseXML(int respCode, String errInfo,
					String response) throws Exception {
				// The success code parses the response and fills a SignPage for the results
				// screen. finish() removes this screen, so going back does not return to a paid
				// order.
				if (respCode == 551001) {
					// 解析返回结果
					ShopOrderDetails orderDetails = (ShopOrderDetails) XmlUtil.getXmlObject(response, ShopOrderDetails.class, null);
					orderDetails.setRespDisc(getString(R.string.success));
					SignPage signpage = new SignPage();
					// 日常付款返回的流水号要放在respBak节点中
					signpage.setStrLakalaOrdId(orderDetails.getRespBak());
					signpage.setStrSMember(account);
					// The amount for the results page is parsed again from the order's amount
					// string, not from the response.
					signpage.setAmount(Integer
							.valueOf(Telsaren_paymentStep2_Activity.this.rpmoney
									.getAmount()));
					signpage.setPayType(getString(R.string.balancepay));
					signpage.setRespBak(remark);
					// 余额支付（-1）
					signpage.setTypePay(-1);
					startToNextActivity(Paymentresults_Activity.class,
							new DataPacket[] { signpage });
					finish();
				} else if (respCode == 551368)//您还没有实名认证现在去实名认证？
				{	
					// The dialog's second button closes the dialog and hands off to
					// ControlSetupJumpTool; the other button only dismisses.
					DialogManager.get(Telsaren_paymentStep2_Activity.this,TwoOptionDialog.class).showInfo(
							"您还没有实名认证，现在去实名认证？", null, "以后再说",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									DialogManager.dismiss(Telsaren_paymentStep2_Activity.this);
									ControlSetupJumpTool controlSetupJumpTool = new ControlSetupJumpTool(
											Telsaren_paymentStep2_Activity.this);
									controlSetupJumpTool
										.jump(Telsaren_paymentStep2_Activity.this);
								}
							}, "实名认证");
		}
				else {
					// 提示错误信息
					// 错误码551131,551132,551190的服务器有数据返回则不清除所有请求的时间
					if (respCode != 551131
							&& respCode != 551132
							&& respCode != 551190) {

						RecordCountDownTime.clearValue(userType);
					}
					loadFailed(errInfo);
				}
				// Runs after every response code, undoing the disable done in onClick.
				btn_determining_payment.setClickable(true);
			}

			@Override
			public String method() {
				return method;
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public Object[] getEncryptionParam() {
				return data;
			}

			// 请求服务器前弹出框
			@Override
			public void start() {
				// A loading dialog is shown before the request is sent.
				DialogUtil.showLoadingDialogWithTextUP(
						Telsaren_paymentStep2_Activity.this,
						getString(R.string.requestServerTip), null);
			}

			@Override
			public void failured(String errorInfo) {
				btn_determining_payment.setClickable(true);
				ResultCheck.showHttpExceptionByDialog(
						Telsaren_paymentStep2_Activity.this, errorInfo, true, true);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,boolean isCloseCurrentForHttp) {
				// Forwards false for both flags, whatever values are received, and then re-enables
				// the confirm button.
				super.onclickByRuqestFail(false, false);
				btn_determining_payment.setClickable(true);
			}
		}.startRequest();
	}

	/**
	 * After text grows, each inserted character that is not in Constant.EDITFILLTER is removed.
	 * Example: "abc" plus "中" at the end gives tempLength 3, Num 3, and delete(3,4) restores "abc".
	 */
	private TextWatcher conTextWatcher = new TextWatcher() {
		private int Num = 0;
		private int Count = 0;
		private int tempLength = 0;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// The pre-change length lets afterTextChanged tell an insertion from a deletion; start
			// and after mark the inserted range.
			tempLength = s.length();
			Num = start;
			Count = after;

		}

		@Override
		public void afterTextChanged(Editable s) {
			// 输入的字符不在允许范围内时删除
			if (s.length() > tempLength) {
				// The delete re-enters the watcher, so the inserted range is read first.
				int first = Num;
				// The loop scans from the end of the range so that a deletion never shifts
				// characters not yet checked, and Math.min keeps the index inside the current
				// text.
				for (int i = Math.min(Num + Count, s.length()) - 1; i >= first; i--) {
					if (!Constant.EDITFILLTER.contains(String.valueOf(s.charAt(i)))) {
						s.delete(i, i + 1);
					}
				}

			}

		}

	};

	@Override
	protected void onPause() {
		super.onPause();
		// The keyboard content is cleared on every pause, if the keyboard util exists.
		if(_keyboardUtil != null){
			_keyboardUtil.clearKeyboardContent();
		}
	}
	
	
	
	
	
}
