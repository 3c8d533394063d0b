/*
 * First step of a credit-card payment: the screen collects a member account, an amount typed on a
 * custom keypad and a remark, then asks the payment server for an order number before opening step
 * two. Each onResume queries the server for the real-time switch state and the account
 * certification state, which set IsRealPay, isCanSelect and mCertificationState. On Next,
 * verification checks the inputs against that state, fills rpmoney and orderDetails, and runs
 * PaymentRunnable. PaymentRunnable connects, calls the native buildLakalaOrdId and reports the
 * result to PaymentHandler by message code. PaymentHandler then opens step two or shows an error.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.HistroyMemberActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.AllPoundageBean;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.FindMemberNoInfoByPos;
import com.telsaren.TddPay.bean.LakalConsumTrade;
import com.telsaren.TddPay.bean.ReceivePayMoney;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.ControlSetupJumpTool;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.log.LogManager;
import com.telsaren.TddPay.nativeJNI.network.RefBuildLakalaOrdId;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.FindMemberNoInfoByPosSax;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.KeyboardUtil;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.utils.StringUtil;

import java.util.ArrayList;

/**
 * 信用卡收银台第一步界面
 */
public class NewCredit_card_paymentStep1_Activity extends BaseActivity implements View.OnClickListener
{
	private View v_stub;
	private EditText edt_member_account;
	private EditText edt_leave_a_message;
	private EditText et_payment_money;
	private TextView tv_slipbtn_tips;
	private Button btn_next;
	private CheckBox slipButton;
	private RelativeLayout re_credit_card_layout_root;
	private RelativeLayout rl_payment_money_parent;
	private RelativeLayout rl_payment_remark_parent;
	private LinearLayout ll_payment_number;
	private ImageView selectAccount;
	private String[] ways;
	private String message;
	private String account;
	private String payway;
	private String method;
	/**
	 * Amount string returned by mKeyboardUtil.fixAndHide, read as an integer in cents: "12345" is
	 * checked as 123.45 and formatted with divisor 100.0.
	 */
	private String mRequestAmount;
	private ShopOrderDetails orderDetails;
	private ReceivePayMoney rpmoney;
	private AllPoundageBean allPoundageBean;
	/** 交易金额（单位：分） **/
	private int nAmount = 0;
	/** 记录调用buildLakalaOrdId接口时间值 **/
	private long payCount = 0;
	/** 用来区分操作 **/
	private int handleType = 0;
	/**
	 * getData builds the query request only when handleType equals this value; with any other
	 * value it returns an empty request code and null keys.
	 */
	private final int HANDLETYPE_QUERY = 1002;
	// 是否实时到账
	private int IsRealPay = -1;

	private Context mContext;
	private RecordPreferences mPreferences;

	/**
	 * Created in initData; PaymentRunnable reports only through this handler, so dispatchMessage
	 * runs on the thread that ran initData.
	 */
	private Handler paymentHandler;

	private LakalConsumTrade consumTrade;

	/**
	 * When false, the checkbox listener undoes every toggle and shows a toast, so the switch stays
	 * where findMemberNoInfoByPos put it.
	 */
	private boolean isCanSelect = false;
	

	// 订单的详情页
	private LinearLayout ll_credit_card_payment_view;
	// 同意协议的布局
	private LinearLayout agree_protocol_ll;
	private TextView mTelsarenPayProtocolTv;
	private ImageView mCheckImg;
	/**
	 * onClick applies the value held before the tap and only then flips it. Starting from false,
	 * the first tap shows the normal image and disables Next, and the second tap shows the
	 * selected image and enables it.
	 */
	private boolean isChecked;

	private RelativeLayout rl_realTime;
	
    /** 电子账户未申请 */
	public static final int CERT_NONE_NEW = 1;
	/** 电子账户审核中 */
	public static final int CERT_VERIFYING_NEW = 2;
	/** 未认证 */
	public static final int CERT_NONE = 3;
	/** 电子账户验证失败 */
	public static final int CERT_FAILED_NEW = 4;
	/** 认证审核中 */
	public static final int CERT_VERIFYING = 6;
	/** 认证失败 */
	public static final int CERT_FAILED = 12;
	/** 已认证 */
	public static final int CERT_VERIFIED = -1;
	
	/**
	 * Stays 0 until the first query returns. verification applies the 100.00 limit only for
	 * CERT_NONE_NEW, CERT_VERIFYING_NEW and CERT_FAILED_NEW.
	 */
	private int mCertificationState;
	
	private RelativeLayout rl_payment_certification_tips;
	private TextView tv_payment_certification_tips;
	/**
	 * Custom numeric keypad bound to et_payment_money; its fixAndHide result is the only source of
	 * mRequestAmount.
	 */
	private KeyboardUtil mKeyboardUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI()
	{
		super.initUI();

		setCenterView(R.layout.activity_credit_card_payment_step1);
		setTopText(R.string.payment);
		btn_left.setVisibility(View.VISIBLE);
		// The screen hides the system keyboard itself in dispatchTouchEvent below.
		this.setSoftKeyboardAutoCloseEnabled(false);

		edt_member_account = (EditText) this.findViewById(R.id.edt_member_account);
		edt_leave_a_message = (EditText) this.findViewById(R.id.edt_leave_a_message);
		tv_slipbtn_tips = (TextView) this.findViewById(R.id.realTime_tv);
		btn_next = (Button) this.findViewById(R.id.btn_next);
		slipButton = (CheckBox) this.findViewById(R.id.slipbtn);
		// 在onClick()中处理点击事件
		btn_next.setOnClickListener(this);
		// The listener also fires on setChecked calls made in code, which findMemberNoInfoByPos
		// relies on to set IsRealPay.
		slipButton.setOnCheckedChangeListener(onCheckedChangeListener);
		ways = new String[] { getString(R.string.balancepay), getString(R.string.credit_card_payment) };
		selectAccount = (ImageView) this.findViewById(R.id.bt_select_account);

		agree_protocol_ll = (LinearLayout) this.findViewById(R.id.agree_protocol_ll);
		mCheckImg = (ImageView) this.findViewById(R.id.img_check);
		mTelsarenPayProtocolTv = (TextView) this.findViewById(R.id.telsaren_pay_protocol_tv);

		rl_realTime = (RelativeLayout) this.findViewById(R.id.rl_realTime);
		et_payment_money = (EditText) findViewById(R.id.et_payment_money);
		
		re_credit_card_layout_root = (RelativeLayout) findViewById(R.id.re_credit_card_layout_root);
		rl_payment_money_parent = (RelativeLayout) findViewById(R.id.rl_payment_money_parent);
		rl_payment_remark_parent = (RelativeLayout) findViewById(R.id.rl_payment_remark_parent);
		ll_payment_number = (LinearLayout) findViewById(R.id.ll_payment_number);
		ll_credit_card_payment_view = (LinearLayout) findViewById(R.id.ll_credit_card_payment_view);
		v_stub = findViewById(R.id.v_stub);
		
		rl_payment_certification_tips = (RelativeLayout) findViewById(R.id.rl_payment_certification_tips);
		tv_payment_certification_tips = (TextView) findViewById(R.id.tv_payment_certification_tips);
		
		// Both keypad callbacks are empty; the amount is pulled with fixAndHide instead of being
		// pushed through them.
		mKeyboardUtil = new KeyboardUtil(re_credit_card_layout_root, NewCredit_card_paymentStep1_Activity.this, et_payment_money, new KeyboardUtil.OnKeyboardChangedListener() {
			@Override
			public void onShow(KeyboardView keyboardview) {
			}
			
			@Override
			public void onDismiss(KeyboardView keyboardview) {
			}
		});
		// The whole protocol text gets the hyperlink colour and an underline, so it reads as a
		// link; taps on it are handled in onClick.
		SpannableString ss = new SpannableString(getString(R.string.telsaren_pay_protocol));
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_hyperlink)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new UnderlineSpan(), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTelsarenPayProtocolTv.setText(ss);

	}

	@Override
	protected void initData()
	{
		super.initData();

		mContext = this;
		mPreferences = RecordPreferences.getInstance(mContext);

		paymentHandler = new PaymentHandler();
	}


	@Override
	protected void onResume()
	{
		super.onResume();

		// The flag lives in RecordPreferences, so the form is cleared only once per mark, and
		// resetting it stops the next resume from clearing again.
		if (mPreferences.getReceiveFinishMark())
		{
			// 清空界面所有数据，刷新界面
			resetDefaultUI();
			// 标记位置为false
			mPreferences.setReceiveFinishMark(false);
		}
		// 查询实时到账开通情况及账户认证状态
		findMemberNoInfoByPos();
	}

	

	@Override
	protected void initListener()
	{
		super.initListener();

		// 选择协议
		agree_protocol_ll.setOnClickListener(this);
		mTelsarenPayProtocolTv.setOnClickListener(this);
		rl_payment_money_parent.setOnClickListener(this);
		rl_payment_remark_parent.setOnClickListener(this);
		ll_payment_number.setOnClickListener(this);
		ll_credit_card_payment_view.setOnClickListener(this);
		rl_payment_certification_tips.setOnClickListener(this);

		selectAccount.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(NewCredit_card_paymentStep1_Activity.this, HistroyMemberActivity.class);
				// Request code 130 is the one onActivityResult checks to fill in the chosen member
				// number.
				startActivityForResult(intent, 130);

			}
		});
		
		// Returning false lets the EditText still take focus and place the cursor after the custom
		// keypad appears.
		et_payment_money.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mKeyboardUtil.showKeyboard2();
				return false;
			}
		});
		
		edt_leave_a_message.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching a text field hides the amount keypad on ACTION_UP, so the custom keypad
				// and the system keyboard are not open together.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mKeyboardUtil.fixAndHide();
				}
				
				return false;
			}
		});

		edt_member_account.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mKeyboardUtil.fixAndHide();
				}
				
				return false;
			}
		});
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result with a non-empty memberNo extra replaces the account text; a
		// cancel leaves it unchanged.
		if (resultCode == Activity.RESULT_OK && data != null)
		{
			// 根据上面发送过去的请求码来区别.
			if (requestCode == 130 &&  !TextUtils.isEmpty(data.getStringExtra("memberNo")))
			{
				edt_member_account.setText(data.getStringExtra("memberNo"));
			}
		}
	}

	public void resetDefaultUI()
	{
		// Clears the three inputs only; IsRealPay and the certification state are reloaded by the
		// query in onResume.
		edt_member_account.setText("");
		edt_leave_a_message.setText("");
		et_payment_money.setText("");
	}

	@Override
	protected void onStart()
	{
		super.onStart();

	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists)
	{
		super.receiveDataFromPrevious(dataLists);
	}

	@Override
	public void onBackPressed()
	{
		// While the keypad is open, back only closes it and keeps the typed amount; the next back
		// press leaves the screen.
		if(mKeyboardUtil.isVisible())
		{
			mRequestAmount = mKeyboardUtil.fixAndHide();
		}
		else
		{
			super.onBackPressed();
		}
	}

	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener()
	{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			// The box sets IsRealPay to 2 when on and 1 when off, but only while isCanSelect is
			// true. Otherwise the box is set back, which fires this listener again with
			// isCanSelect still false; that second call only sets the box to the state it already
			// has, so it does not repeat.
			if (isChecked)
			{
				// 开
				if (isCanSelect)
				{
					IsRealPay = 2;
				}
				else
				{
					ToastUtil.showToast(ApplicationContext.getContext(), "当前账户不支持实时到账");
					slipButton.setChecked(false);
				}
			}
			else
			{
				// 关
				if (isCanSelect)
				{
					IsRealPay = 1;
				}
				else
				{
					ToastUtil.showToast(ApplicationContext.getContext(), "当前账户不支持非实时到账");
					slipButton.setChecked(true);
				}
			}
		}
	};

	

	/**
	 * 扣率
	 * 
	 * @param ison
	 * @return
	 */
	private String getKouLv(boolean ison)
	{
		// Returns the server rate for the chosen mode, or null when the bean exists but that rate
		// is empty. The fixed notice is returned only when no bean has been loaded.
		String disc = null;

		if (allPoundageBean != null)// 从服务器获取的
		{
			if (ison)
			// 实时到账
			{
				if (!TextUtils.isEmpty(allPoundageBean.getRealValueNew())) disc = allPoundageBean.getRealValueNew();
			}
			else
			{
				if (!TextUtils.isEmpty(allPoundageBean.getNotRealValueNew())) disc = allPoundageBean.getNotRealValueNew();
			}
		}
		else
		{
			disc = "温馨提示: 相关扣率以官网公布为准";
		}

		return disc;
	}

	@Override
	public void onClick(View view)
	{
		// Every click, including row and protocol taps, closes the keypad first and stores its
		// amount, so verification reads the latest value.
		mRequestAmount = mKeyboardUtil.fixAndHide();
		// Only the Next button goes through the switch; the other views are matched by reference
		// below, and each click matches one view at most.
		switch(view.getId()){
		case R.id.btn_next:
			verification();
			break;
		
		}
		if (view == mTelsarenPayProtocolTv)
		{
			// Opens WebActivity through the flavor's scheme with the protocol URL as the "url"
			// extra.
			Intent it = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.WebActivity", null);
			it.putExtra("url", URL.PTRULEANDRISK);
			startActivity(it);
		}
		if(view==rl_payment_certification_tips){
			// Which screen opens for the certification tip is decided by ControlSetupJumpTool.
			ControlSetupJumpTool controlSetupJumpTool = new ControlSetupJumpTool(this);
			controlSetupJumpTool.judgmentWhereToJump();
		}
		if (view == agree_protocol_ll){
			if (isChecked) {
				mCheckImg.setImageResource(R.drawable.bg_agreement_selected);
				btn_next.setTextColor(getResources().getColor(R.color.white));
				btn_next.setEnabled(true);
			}else{
				mCheckImg.setImageResource(R.drawable.bg_agreement_normal);
				btn_next.setTextColor(getResources().getColor(R.color.ffcccccc)); 
				btn_next.setEnabled(false);
			}
			isChecked = !isChecked;
			}
		if (view == rl_payment_money_parent){
			mKeyboardUtil.showKeyboard2();
			et_payment_money.requestFocus();

		}
		
		if (view == rl_payment_remark_parent){
			// Tapping the remark or account row toggles the system keyboard and moves focus to
			// that row's EditText.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			edt_leave_a_message.requestFocus();
		}
		
		if (view == ll_payment_number){
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			edt_member_account.requestFocus();
		}
	}

	public void verification(){
		account = edt_member_account.getText().toString().trim();
		message = edt_leave_a_message.getText().toString().trim();

		// The account is rejected only when both checks return non-zero; a value valid either as a
		// phone number or as a member account passes.
		if (!(JudgmentLegal.isPhoneNumber(account) == 0) && !(JudgmentLegal.isMemberAccount(account) == 0))
		{
			ToastUtil.show(this, ApplicationContext.getString(R.string.not_account));
		}
		else if (TextUtils.isEmpty(et_payment_money.getText().toString().trim()))
		{
			ToastUtil.show(mContext, ApplicationContext.getString(R.string.money_empty));
		}
		else
		{
			// For these three states the amount is capped at 100.00: "10000" gives 100.0 and
			// passes, while "10001" gives 100.01 and is rejected.
			if(CERT_NONE_NEW == mCertificationState || CERT_FAILED_NEW == mCertificationState || CERT_VERIFYING_NEW == mCertificationState){
				int parseInt = Integer.parseInt(mRequestAmount);
				double amount = parseInt/100.0;
				if (amount>100) {
						Toast.makeText(ApplicationContext.getContext(), "已超出小额交易限额，请重新输入", Toast.LENGTH_LONG).show();
					return;
					}
			}
			
			// -1 here means findMemberNoInfoByPos has not yet returned a result.
			if (IsRealPay == -1)
			{
				ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.scan_code_connect_low));
				return;
			}

			if (JudgmentLegal.isChinseName(account))
			{
				// 用户输入中文非法
				ToastUtil.show(this, ApplicationContext.getString(R.string.not_account));
				return;
			}

			// Amount in cents, used both for the order display and for the native order call.
			nAmount = Integer.valueOf(mRequestAmount);

			rpmoney = new ReceivePayMoney();
			rpmoney.setPa_collectionAmount(et_payment_money.getText().toString().trim());
			rpmoney.setPa_collectioner(account);
			rpmoney.setPa_remark(message);

			orderDetails = new ShopOrderDetails();
			orderDetails.setOrdersName(getString(R.string.credit_card_payment));
			orderDetails.setMemberName(account);
			// Formats the cent amount with the pattern "0.00" and divisor 100.0 for display on the
			// next screen.
			orderDetails.setCollectionAccount(JudgmentLegal.formatMoney("0.00", nAmount + "", 100.0));
			orderDetails.setRespBak(message);
			orderDetails.setPayType(getString(R.string.credit_card_payment));
			orderDetails.setRechargeType("");
			orderDetails.setAmount(String.valueOf(nAmount));// 交易金额
			orderDetails.setIsRealPay(String.valueOf(IsRealPay));

			rpmoney.setPa_payWay(getString(R.string.credit_card_payment));

			
			// Blocks repeat submissions; the button is re-enabled at the end of each
			// PaymentHandler dispatch that does not return early.
			btn_next.setEnabled(false);
			
			//先生成拉卡拉订单号，再进入下一流程
			ConnectionUtil.RequestNetInterface(this, new PaymentRunnable());
			
			
		}
	}

	/**
	 * Returns {request code, key array, parameter-name array, entity}. For the query it maps the
	 * key "thisCousmType" to orderDetails' ordidState, which is set to "1000" first, so
	 * orderDetails must already exist.
	 */
	private Object[] getData()
	{
		String reqCode = "";

		String[] mKeys = null;
		String[] mParams = null;
		Object mEntity = null;

		if (handleType == HANDLETYPE_QUERY)
		{
			reqCode = "shopMall64";

			// Read back through method() by the request in reqTradeTn.
			method = "queryApplyMoney";

			orderDetails.setOrdidState("1000");
			
			
			mKeys = new String[] { "thisCousmType" };
			mParams = new String[] { "ordidState" };
			mEntity = orderDetails;
			
			
		}
			

		return new Object[] { reqCode, mKeys, mParams, mEntity };
	}

	
	@Deprecated
	private void reqTradeTn()
	{
		new HttpRequest(this)
		{
			// Captured when the request object is built, so getData runs once per request and uses
			// the handleType of that moment.
			final Object[] data = getData();

			@Override
			public void responseXML(int loadType, String url, String response) throws Exception
			{
				LogHelper.i("test", "response===" + response);

				DialogUtil.dismissDialog();

				// Only loadType 551001 continues: it copies carryMoney from the parsed reply into
				// orderDetails and moves to step two.
				if (loadType == 551001)
				{
					if (handleType == HANDLETYPE_QUERY)
					{
						ShopOrderDetails o = (ShopOrderDetails) XmlUtil.getXmlObject(response, ShopOrderDetails.class, null);

						orderDetails.setCarryMoney(o.getCarryMoney());
						// 把IsRealPay值设给orderDetails在第二步界面显示订单信息
						orderDetails.setIsRealPay(String.valueOf(IsRealPay));
						startToNextActivity(Telsaren_paymentStep2_Activity.class, new DataPacket[] { orderDetails });
						finish();
					}
				}
				else if (551368 == loadType)
				{
					CheckUtil checkUtil = new CheckUtil();
					checkUtil.checkRealName(mContext);
				}
				else
				{
					// Any other code re-enables Next so the user can try again.
					btn_next.setEnabled(true);
					loadFailed(url);
				}
			}

			@Override
			public String method()
			{
				return method;
			}

			@Override
			public boolean isRSAEncry()
			{
				return true;
			}

			@Override
			public Object[] getEncryptionParam()
			{
				return data;
			}

			@Override
			public void failured(String msg)
			{
				ResultCheck.showHttpExceptionByDialog(NewCredit_card_paymentStep1_Activity.this, msg, true, true);
				btn_next.setEnabled(true);
			}

			@Override
			public void onclickByRuqestFail(boolean flags, boolean is_net)
			{
				// Always passes false, false to the base handler, whatever flags arrive.
				super.onclickByRuqestFail(false, false);
			}

			@Override
			public void start()
			{
				DialogUtil.showLoadingDialogWithTextUP(NewCredit_card_paymentStep1_Activity.this, getString(R.string.requestServerTip), null);
			}

			@Override
			public void requestFinish()
			{

			}

		}.startRequestNoFastClick();
	}
	
	
	@SuppressLint("DefaultLocale")
	private class PaymentRunnable implements Runnable 
	{

		@SuppressLint("DefaultLocale")
		@Override
		public void run()
		{
			
			// 请求拉卡拉生成订单号
			
			String handlerObjString = "";

			int nRet = 0;

			// The message is obtained first and preset to 3 (the generic error), then an empty
			// message 1 shows the loading dialog. handlerMsg is sent at most once, on whichever
			// branch finishes.
			Message handlerMsg = paymentHandler.obtainMessage();
			paymentHandler.sendEmptyMessage(1);
			handlerMsg.what = 3;

			// Clears the re-login and disconnect markers inherited from the base class before the
			// new connection attempt.
			reLogin = 0;
			_bDevisconnect = 0;

			String recvMemberAccount = account;

			// 连接服务器
			TddPayConnectServerUtils connectServerUtils = new TddPayConnectServerUtils(NewCredit_card_paymentStep1_Activity.this, _networkJni);
			Object[] connectObject = connectServerUtils.connectMainServer();

			// connectMainServer returns {result code, message text, re-login flag}.
			nRet = (Integer) connectObject[0];
			handlerObjString = (String) connectObject[1];
			reLogin = (Integer) connectObject[2];

			// A failed connect is logged here but not stopped; the code falls through to the
			// checks below.
			if (nRet != 0)
			{
				LogManager.uploadLogInfo("连接应用服务器", "connectMainServer", String.valueOf(nRet), handlerObjString);
			}

			// On -1347 or re-login flag 1001 only the other-login dialog is shown, and no message
			// is posted to paymentHandler.
			if (nRet == -1347 || reLogin == 1001)
			{
				DialogUtil.dismissDialog();

				runOnUiThread(new Runnable()
				{
					public void run()
					{
						NewDialogUtil.otherLogin(NewCredit_card_paymentStep1_Activity.this, "1002");
					}
				});

			}
			else
			{
				int nTypePay = 1023;
				RefBuildLakalaOrdId refBuildLakalaOrdId = new RefBuildLakalaOrdId();// 代表订单号

				// 交易备注为空，默认是无
				String remarkStr = "";

				// An empty remark is sent as "无", so the server never receives an empty remark.
				if (!TextUtils.isEmpty(message))
					remarkStr = message;
				else
					remarkStr = "无";

				// The remark is encoded as GBK and each byte becomes two hex characters before it
				// goes to the native call.
				byte[] remarkStrName = StringUtil.getBytesFromString(remarkStr, "gbk");
				String remarkStrCode = StringUtil.bytesToHexString(remarkStrName);

				// 调支付服务器拉卡拉接口拿订单号
				_devTermId = "00000000";

				int nTermType = 3003;

				// 交易备注以十六进制编码上送
				nRet = _networkJni.buildLakalaOrdId(UserManager.getUser().getCurrentAccount(), recvMemberAccount, _devTermId, nTermType, nAmount, nTypePay, IsRealPay, remarkStrCode,
						refBuildLakalaOrdId);
				if (nRet != 0)
				{
					// Positive error codes are negated so every failure is negative: 9 becomes -9
					// and is caught by the check below.
					if (nRet > 0)
					{
						nRet *= (-1);
					}

					LogHelper.i("call buildLakalaOrdId() error code: " + nRet);

					// Turns the numeric code into message text for the error dialog.
					handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
				}
				else
				{
					// The order id and pay type are kept in rpmoney because PaymentHandler case 2
					// copies them into orderDetails.
					rpmoney.setPa_orderNO(refBuildLakalaOrdId.GetOrdId());
					rpmoney.setPa_payType(String.valueOf(nTypePay));

					nRet = 0;
				}
				// Result to message code: -9 becomes 9, -2203 becomes 7 (with text), any other
				// failure becomes 3 (with text), and success becomes 2.
				if (nRet != 0)
				{
					if (nRet == -9)
					{
						handlerMsg.what = 9;
						paymentHandler.sendMessage(handlerMsg);
					}
					else if (nRet == -2203)
					{
						// 版本需要更新
						handlerMsg.what = 7;
						handlerMsg.obj = handlerObjString;
						paymentHandler.sendMessage(handlerMsg);
					}
					else
					{
						handlerMsg.what = 3;
						handlerMsg.obj = handlerObjString;
						paymentHandler.sendMessage(handlerMsg);
					}
				}
				else
				{
					handlerMsg.what = 2;
					paymentHandler.sendMessage(handlerMsg);
				}
				
			}

			
		}
		
		
	}
	
	
	/**
	 * [Handler机制]
	 * 
	 */
	@SuppressLint("HandlerLeak")
	private class PaymentHandler extends Handler
	{

		@Override
		public void dispatchMessage(Message msg)
		{
			// Codes: 1 shows loading, 2 is success, 3 is an error with text, 7 asks for an update,
			// 9 is a device disconnect. dispatchMessage is overridden directly, so message
			// callbacks are not run.
			switch (msg.what)
			{
			case 1:
				DialogUtil.showLoadingDialogWithTextDown(NewCredit_card_paymentStep1_Activity.this, "正在生成订单，请稍候...");
				break;
			case 2:
				DialogUtil.dismissDialog();
				
				// Fills orderDetails from rpmoney, then passes it as the "pos_payment" extra to
				// the step-two activity. This activity stays open.
				orderDetails.setOrdIdArray(rpmoney.getPa_orderNO());
				orderDetails.setPostalPayType(rpmoney.getPa_payType());


				LogHelper.i("test", orderDetails.getAmount());
				// 跳转第二步界面
				Intent intent = IntentBuilder.setIntent("com.telsaren.TddPay.activity.total.pay.payment.Credit_card_paymentStep2_Activity");
				intent.putExtra("pos_payment", orderDetails);
				startActivity(intent);
				
				break;
			case 3:
				DialogUtil.dismissDialog();

				// For these two connection messages the return leaves dispatchMessage at once, so
				// the dialog is skipped and the re-enable at the end does not run.
				if ("无法连接移动即时通讯通知服务器".equals(msg.obj.toString()))
				{
					return;
				}
				else if ("无法连接移动即时通讯服务器".equals(msg.obj.toString()))
				{
					return;
				}
				else
				{

					setDialogBtnOnclick(NewCredit_card_paymentStep1_Activity.this, msg, null);
				}

				break;
			case 7:
			{
				toastPlay("版本需要更新", NewCredit_card_paymentStep1_Activity.this);
				// The 1000 ms ticks do nothing; after about 1.5 s onFinish closes every activity
				// and opens the sign-in screen.
				CountDownTimer timer = new CountDownTimer(1500, 1000)
				{

					@Override
					public void onTick(long millisUntilFinished)
					{

					}

					@Override
					public void onFinish()
					{
						AppManager.getAppManager().finishAllActivity();
						Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
						startActivity(intent);
						finish();
					}
				};
				timer.start();
			}
			break;
			case 9:
				DialogUtil.dismissDialog();

				// The disconnect and its dialog happen only when a device object exists; otherwise
				// only the loading dialog is dismissed.
				if (_device != null)
				{
					_device.deviceDisconnect();
					NewDialogUtil.showOneBtnDialog(NewCredit_card_paymentStep1_Activity.this, getString(R.string.term_disconnect), null, "确认", true);
				}

				break;
			default:
				break;
			}

			// 恢复原有状态
			btn_next.setEnabled(true);
		}

	}

	
	/**
	 * 查询是否开通实时到账及账户认证状态
	 * */
	public void findMemberNoInfoByPos()
	{
		new HttpRequest(this){

			@Override
			public void responseXML(int loadType, String msg, String response) throws Exception
			{
				// Only 551001 is parsed. Any other loadType is logged and leaves IsRealPay,
				// isCanSelect and the certification state unchanged.
				if (loadType == 551001)
				{
					FindMemberNoInfoByPosSax findNoInfoByPosSax = new FindMemberNoInfoByPosSax();
					
					FindMemberNoInfoByPos parseXML = findNoInfoByPosSax.parseXML(response);
					String payChannelState = parseXML.getPayChannelState();
					// "1003" makes the switch on and changeable.
					if("1003".equals(payChannelState)){
						isCanSelect = true;
						slipButton.setChecked(true);
						IsRealPay = 2;
					}else if ("1002".equals(payChannelState)) {
						// isCanSelect is set true first so the listener fired by setChecked(true)
						// accepts the change. Setting it false afterwards locks the switch on,
						// with IsRealPay at 2.
						isCanSelect = true;
						slipButton.setChecked(true);
						isCanSelect = false;
						IsRealPay = 2;
					}else {
						// Any other state turns the switch off and locks it, with IsRealPay at 1.
						slipButton.setChecked(false);
						isCanSelect = false;
						IsRealPay = 1;
					}
					
					setCertificationState(parseXML.getIsHaveDeal(), parseXML.getIsC());
				}else{
					LogManager.uploadLogInfo("findMemberNoInfoByPos", "findMemberNoInfoByPos", String.valueOf(loadType), msg);
				}
			}

			@Override
			public String method()
			{
				return "findMemberNoInfoByPos";
			}

			@Override
			public boolean isRSAEncry()
			{
				return false;
			}

			@Override
			public Object[] getEncryptionParam()
			{
				// Request code "shopMall2079" with no keys, parameters or entity; this request is
				// not RSA-encrypted, unlike reqTradeTn.
				return new Object[] { "shopMall2079", null, null ,null};
			}
			
			@Override
			public void failured(String msg) {
				NewDialogUtil.showOneBtnDialog(mContext,
						msg,
						null, ApplicationContext.getString(R.string.sure),
						true);
			}
			
			@Override
			public void onclickByRuqestFail(boolean flags, boolean is_net)
			{
				// Always passes true, true to the base handler, whatever flags arrive.
				super.onclickByRuqestFail(true, true);
			}
		}.startWebServerToHttp();
		
	}
	
	
	
	private void setCertificationState(String isHaveDeal,String type){
		// Starts from CERT_VERIFIED, so an unknown type leaves the account treated as verified.
		// isHaveDeal "1001" picks the _NEW family: "1001" with type "1002" gives
		// CERT_VERIFYING_NEW, while any other isHaveDeal with the same type gives CERT_VERIFYING.
		mCertificationState = CERT_VERIFIED;
		if("1001".equals(isHaveDeal)){
			if ("1001".equals(type)) {
				mCertificationState = CERT_NONE_NEW;
			}
			if ("1002".equals(type)) {
				mCertificationState = CERT_VERIFYING_NEW;
			}
			if ("1003".equals(type)) {
				mCertificationState = CERT_VERIFIED;
			}
			if ("1004".equals(type)) {
				mCertificationState = CERT_FAILED_NEW;
			}
		
		}else{
			if ("1001".equals(type)) {
				mCertificationState = CERT_NONE;
			}
			if ("1002".equals(type)) {
				mCertificationState = CERT_VERIFYING;
			}
			if ("1003".equals(type)) {
				mCertificationState = CERT_VERIFIED;
			}
			if ("1004".equals(type)) {
				mCertificationState = CERT_FAILED;
			}
		}
		setCertificationState(mCertificationState);
	}
	
	/**
	 *  设置认证状态，并显示对应提示
	 */
	public void setCertificationState(int state){
		// Verified hides the tip row and shows v_stub in its place. The _NEW states keep Next
		// enabled, relying on the amount cap in verification, while the other unverified states
		// disable it.
		if (CERT_VERIFIED == state){
			v_stub.setVisibility(View.VISIBLE);
			rl_payment_certification_tips.setVisibility(View.GONE);
			setNextButtonEnabled(true);
		}else{
			switch (state)
			{
			case CERT_NONE_NEW:
				tv_payment_certification_tips.setText(ApplicationContext.getString(R.string.certification_tips_none_new));
				setNextButtonEnabled(true);
				break;
			case CERT_VERIFYING_NEW:
				tv_payment_certification_tips.setText(ApplicationContext.getString(R.string.certification_tips_verifying_new));
				setNextButtonEnabled(true);
				break;
			case CERT_FAILED_NEW:
				tv_payment_certification_tips.setText(ApplicationContext.getString(R.string.certification_tips_failed_new));
				setNextButtonEnabled(true);
				break;
			case CERT_NONE:
				tv_payment_certification_tips.setText(ApplicationContext.getString(R.string.certification_tips_none));
				setNextButtonEnabled(false);
				break;
			case CERT_VERIFYING:
				tv_payment_certification_tips.setText(ApplicationContext.getString(R.string.certification_tips_verifying));
				setNextButtonEnabled(false);
				break;
			case CERT_FAILED:
				tv_payment_certification_tips.setText(ApplicationContext.getString(R.string.certification_tips_failed));
				setNextButtonEnabled(false);
				break;
			// An unmatched state such as 0 still shows the tip row, with its previous text, and
			// leaves the button as it was.
			default:
				break;
			}
			
			rl_payment_certification_tips.setVisibility(View.VISIBLE);
			v_stub.setVisibility(View.GONE);
		}
		
		mCertificationState = state;
	}
	
	/**
	 * 设置按钮是否可交互
	 * @param isEnabled
	 */
	public void setNextButtonEnabled(boolean isEnabled){
		btn_next.setEnabled(isEnabled);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
			// Only ACTION_DOWN is checked, and super is always called, so the touch still reaches
			// its target after the keyboard hides.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				View v = getCurrentFocus();
				if (isHideInput(v, ev)) {
					HideSoftInput(v.getWindowToken());
				}
			}
			return super.dispatchTouchEvent(ev); 
		}
	
	/**
	 * True only when the focused view is an EditText and the touch lies outside its window bounds.
	 * The comparisons are strict, so a touch exactly on the edge counts as outside.
	 */
	private boolean isHideInput(View v, MotionEvent ev) {
		boolean isHide = false;
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (ev.getX() > left && ev.getX() < right
					&& ev.getY() > top && ev.getY() < bottom) {
				isHide = false;
			} else {
				isHide = true;
			}
		}
		return isHide;
	}
	private void HideSoftInput(IBinder token) {
		// A null token, from a view not attached to a window, skips the hide call.
		if (token != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
