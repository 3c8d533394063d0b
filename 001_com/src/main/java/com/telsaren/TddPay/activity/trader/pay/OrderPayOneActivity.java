/*
 * Drives the first quick-pay step for either a shop order or a recharge: it takes order data from
 * the previous screen, fetches the user's saved bank cards, and lets the user pick one from a
 * popup list or type a new card number. Nearly every server call goes through
 * requestMangerCashDetetails. The shared chooseType field picks both what that call sends and how
 * its reply is handled, and getData also sets the method field that the request reads. A saved
 * card leads to the password dialog and a 1003 request. A typed number leads to findBanKName,
 * which opens QuickPayCreditActivity or QuickPayDepositActivity. Response codes decide whether the
 * screen shows a dialog or a toast, opens a result screen, or repeats the card lookup.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.recharge.RechargeIntoResultActivity;
import com.telsaren.TddPay.activity.total.pay.balancerecharge.RechargeTreasureActivity;
import com.telsaren.TddPay.activity.trader.pay.quickpay.QuickPayCreditActivity;
import com.telsaren.TddPay.activity.trader.pay.quickpay.QuickPayDepositActivity;
import com.telsaren.TddPay.activity.trader.pay.quickpay.QuickPayGetAuthCodeActivity;
import com.telsaren.TddPay.activity.trader.pretrader.promisebusiness.PromisePayResultActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.InterData;
import com.telsaren.TddPay.bean.ProduceRechargeOrderInfo;
import com.telsaren.TddPay.bean.QuickErrorInfo;
import com.telsaren.TddPay.bean.QuickErrorListInfo;
import com.telsaren.TddPay.bean.ReceivePayMoney;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.ShortcutPayMent;
import com.telsaren.TddPay.bean.ShortcutPayMentList;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.bean.TreasureIncome;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.common.view.dialog.TwoOptionDialog;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.util.RemainBalancePayDialog;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单快捷支付第一个界面
 * 
 */
public class OrderPayOneActivity extends BaseActivity {
	/**
	 * Set to this activity in initUI and used as the context for dialogs and for findBanKName.
	 */
	private Context mContext;
	private TextView mOrderDetailText;// 订单详情
	private TextView mAmountPayableNum;// 应付金额
	private EditText mBankInfo;// 银行卡信息
	private TextView mCheckBankList;// 查看已保存卡列表
	private ImageView mSelectBankImg;// 查看已保存卡列表
	private LayoutInflater layoutInflater;// 已保存卡列表布局
	private BankListAdapter adapter;// 已保存卡列表
	private PopupWindow popupWindow;// 已保存卡列表
	private Button next_step;// 下一步
	private TextView mQuickpaymentProtocolTv;// 快捷支付协议
	// 银行列表
	private ShortcutPayMentList shorPayMentList;
	private String bankName;
	/**
	 * Card number of the selected saved card; next_step matches saved cards by this value, and
	 * lookup retries send it.
	 */
	private String bankNo;
	// 传递过来的订单信息
	private ShopOrderDetails orderDetails;
	private String orderName;
	private String orderId;
	private String amount;
	private String cardSupportType;
	/**
	 * Holds the other of the two codes in cardSupportType (1001 gives 1002 and 1002 gives 1001),
	 * and is sent to the auth-code screen as cardSupportType.
	 */
	private String cardSupportTypeTemp;
	/**
	 * 消费类别
	 */
	private int consumType = 1069;
	/**
	 * Sent as consumType in the 1003 payment request.
	 */
	private String consumtypeStr;
	private String friendAcount;
	private String confidantIndex;
	private String confidantname;
	private String headerImg;
	// 聘金
	private String chestsId;
	private String chestsName;
	private TextView delete_all;
	// 已保存的卡id
	private String cardInfoID;
	/**
	 * Builder for the @-joined card ids sent when all cards are deleted.
	 */
	private StringBuffer allCardInfoID;
	// 密码
	private String tradersPassword;
	// 接口获取银行卡名称
	private ShortcutPayMent shordrShortcutPayMent;
	// 获取验证码返回的实体类
	private ShortcutPayMent shortcutPayMentAuthCode;
	/**
	 * ordid and phone come from the 551456 reply and are passed to the auth-code screen; the 1004
	 * and 1005 requests also read them.
	 */
	private String ordid;
	private String phone;
	/**
	 * 格式化后的卡号
	 */
	private String formatStr;
	/**
	 * Set by getData; the request's method() returns it and isRSAEncry() compares it.
	 */
	private String method;
	/**
	 * Latest raw field text, spaces included, recorded by the TextWatcher.
	 */
	private String account;
	/**
	 * Its activityType chooses between order and recharge handling in every response handler that
	 * reads it.
	 */
	private InterData interData;
	/**
	 * 充值接口的封装参数
	 */
	private ToRechargeBean toRechargeBean = null;
	/**
	 * 充值接口返回数据
	 */
	private TreasureIncome treasureIncome = null;
	/**
	 * 充值 先请求生成账户订单接口数据
	 */
	private ProduceRechargeOrderInfo mProduceRechargeOrderInfo;
	// 快捷支付协议
	private ImageView img_check;
	/**
	 * Toggled by the protocol row; see the agree_protocol_ll case in onClick.
	 */
	private boolean isChecked;
	private LinearLayout agree_protocol_ll;
	private EditText confirm_code;
	private TextView confirm_code_detail;
	private boolean isCheckAuth;
	/**
	 * Password keypad dialog, kept in a field so its own completion callback can dismiss it.
	 */
	private RemainBalancePayDialog mDialog;
	private boolean isStopTime;
	private View typeView;// 查看已保存卡列表
	private ListView lv_type;// 查看已保存卡列表
	private String chooseType = "1001";// 1001:获取银行卡列表 1002：删除银行卡 1003:快捷支付
	private QuickErrorListInfo mQuickErrorListInfo;
	private QuickErrorInfo mQuickErrorInfo;
	/**
	 * 输入的卡号
	 */
	private String bankNoTemp = null;
	// 接受收银台的数据
	private ReceivePayMoney receivePayMoney;

	/**
	 * Sends the first request right after base setup. chooseType starts at 1001, so getData builds
	 * the ePos002 request, and the reply fills the saved-card list and the card field.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestMangerCashDetetails();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * typeView and lv_type must be created before initPopup, which wraps typeView in the popup and
	 * wires the item clicks.
	 */
	@Override
	protected void initUI() {
		super.initUI();
		setTopText(getString(R.string.orderName));
		mContext = this;
		setCenterView(R.layout.activity_order_pay_step_one);
		mOrderDetailText = (TextView) findViewById(R.id.order_detail_text);
		mAmountPayableNum = (TextView) findViewById(R.id.amount_payable_num);
		mBankInfo = (EditText) findViewById(R.id.bank_info);
		mCheckBankList = (TextView) findViewById(R.id.check_bank_list);
		mSelectBankImg = (ImageView) findViewById(R.id.select_bank_img);

		next_step = (Button) findViewById(R.id.next_step);

		layoutInflater = getLayoutInflater();
		// Inflated without a parent; this view becomes the popup's content in initPopup.
		typeView = getLayoutInflater().inflate(R.layout.common_use_card_list,
				null);
		lv_type = (ListView) typeView.findViewById(R.id.listview);

		// 添加头部和尾部
		// 头部
		View specialView = layoutInflater.inflate(R.layout.textview_1, null);
		// 尾部
		View specialView1 = layoutInflater.inflate(R.layout.textview_5, null);
		// delete_all is the footer's text. It has no id case in onClick, so onClick's default
		// branch matches it by comparing the view object.
		delete_all = (TextView) specialView1.findViewById(R.id.tv_1);
		lv_type.setFooterDividersEnabled(true);// 设置显示footerview分隔线
		// The header and footer shift list positions by one: adapter item i sits at position i+1,
		// and onItemClick undoes that shift.
		lv_type.addHeaderView(specialView);
		lv_type.addFooterView(specialView1);
		lv_type.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		initPopup();
		setUI();

		// 快捷支付协议
		agree_protocol_ll = (LinearLayout) findViewById(R.id.agree_protocol_ll);
		img_check = (ImageView) findViewById(R.id.img_check);
		mQuickpaymentProtocolTv = (TextView) findViewById(R.id.quickpayment_protocol_tv);
		// The protocol link text is coloured and underlined along its full length; taps on it are
		// handled in onClick.
		SpannableString ss = new SpannableString("快捷支付服务协议");
		ss.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.order_btn_pay)), 0, ss.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new UnderlineSpan(), 0, ss.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mQuickpaymentProtocolTv.setText(ss);
	}

	private void setUI() {
		mOrderDetailText.setText(orderName);
		// Shows the amount through formatMoney with pattern 0.00 and a factor of 100.0, the same
		// call the result screens use.
		mAmountPayableNum.setText(JudgmentLegal.formatMoney("0.00", amount, 100.0));

	}

	private void initPopup() {
		// On older Android versions a background drawable is needed before outside touches dismiss
		// a popup. Dismissing runs the listener set in initListener, which resets the arrow image.
		popupWindow = new PopupWindow(typeView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header and size+1 is the footer. For example, with three saved
				// cards, positions 1..3 map to indexes 0..2, and position 4 (the footer) only
				// dismisses the popup.
				int index = position - 1;
				if (position != 0
						&& position != (shorPayMentList.getShortcutPayMents()
								.size() + 1)) {
					bankName = shorPayMentList.getShortcutPayMents()
							.get(index).getBankName();
					bankNo = shorPayMentList.getShortcutPayMents()
							.get(index).getCardNo();
					cardInfoID = shorPayMentList.getShortcutPayMents()
							.get(index).getCardInfoID();
					cardSupportType = shorPayMentList.getShortcutPayMents()
							.get(index).getCardType();
					// cardSupportTypeTemp takes the other of the two codes: a card of type 1001
					// stores 1002, and a card of type 1002 stores 1001.
					if("1001".equals(cardSupportType)){
						// The field shows a summary with a card-type label rather than digits.
						// onClick and the TextWatcher detect a saved card by finding that label in
						// the text.
						mBankInfo.setText(bankName + "   "
								+ getString(R.string.deposit_card) + "   尾号："
								+ JudgmentLegal.getLastFourNumber(bankNo));
					   cardSupportTypeTemp = "1002";
					} else if("1002".equals(cardSupportType)){
						mBankInfo.setText(bankName + "   "
								+ getString(R.string.credit_card) + "   尾号："
								+ JudgmentLegal.getLastFourNumber(bankNo));
						cardSupportTypeTemp = "1001";

					}
					
					mSelectBankImg
							.setImageResource(R.drawable.order_card_select_img);

					// The button reads immediate payment when a saved card is chosen, and returns
					// to next step when the header row clears the field.
					next_step.setText(getString(R.string.immediate_payment));

				} else if (position == 0) {
					mBankInfo.setText("");
					mSelectBankImg
							.setImageResource(R.drawable.order_card_select_img);
					next_step.setText(getString(R.string.next_step));
				}
				popupWindow.dismiss();
			}
		});
	}

	@Override
	protected void initListener() {
		super.initListener();
		agree_protocol_ll.setOnClickListener(this);
		mQuickpaymentProtocolTv.setOnClickListener(this);
		mBankInfo.setOnClickListener(this);
		mCheckBankList.setOnClickListener(this);
		mSelectBankImg.setOnClickListener(this);
		next_step.setOnClickListener(this);
		delete_all.setOnClickListener(this);

		// Reformats typed card numbers. onTextChanged records the field length and the digits
		// without spaces, and afterTextChanged rewrites the field when that length is a multiple
		// of 5.
		mBankInfo.addTextChangedListener(new TextWatcher() {
			private String text = "";
			private int length = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// length counts spaces too. After typing 12345, length is 5 and the rewrite fires,
				// while text holds only the digits.
				length = s.length();
				// 获取输入框当前的内容
				account = s + "";
				// 判断是否有空格
				text = getAccountFromFormatString(account);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// 判断输入的字符不是 信用卡  或者储蓄卡
				if(!mBankInfo.getText().toString().contains(getString(R.string.credit_card)) && !mBankInfo.getText().toString().contains(getString(R.string.deposit_card))) {
				    formatStr = JudgmentLegal.formatBankNumber(text);
				    // 5位加一个空格
				    if (length % 5 == 0 && text.length() > 1) {
					    // setText re-enters this watcher with the new text; setSelection then puts
					    // the cursor back at the end.
					    mBankInfo.setText(formatStr);
					    mBankInfo.setSelection(formatStr.length());
				    }
				}
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mSelectBankImg
						.setImageResource(R.drawable.order_card_select_img);
			}
		});

	}

	/**
	 * 获取当前的格式化的字符串中的 账号
	 * 
	 * @param formatString
	 * @return
	 */
	public String getAccountFromFormatString(String formatString) {
		// Splitting on single spaces and joining the pieces drops every space: 6222 0212 becomes
		// 62220212. A run of two spaces yields an empty piece, which adds nothing.
		String result[] = formatString.split(" ");
		String acc = "";
		for (int i = 0; i < result.length; i++) {
			acc += result[i];
		}
		return acc;
	}

	/**
	 * Packets are matched by exact class, so subclasses are skipped. If both a ShopOrderDetails
	 * and a ToRechargeBean arrive, whichever comes later sets orderName, orderId, amount and
	 * consumtypeStr. Later response handlers call getActivityType on interData.
	 */
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		for (DataPacket dataPacket : dataLists) {
			if (dataPacket.getClass().equals(ShopOrderDetails.class)) {
				orderDetails = (ShopOrderDetails) dataPacket;
				orderName = orderDetails.getOrdersName();
				orderId = orderDetails.getOrdersId();
				amount = orderDetails.getAmount();
				consumType = orderDetails.getConsumType();
				consumtypeStr = orderDetails.getConsumTypeStr();
				friendAcount = orderDetails.getFriendAcount();
				confidantIndex = orderDetails.getConfidantIndex();
				confidantname = orderDetails.getConfidantname();
				headerImg = orderDetails.getHeaderImg();
				chestsId = orderDetails.getChestsId();
				chestsName = orderDetails.getChestsName();
			}

			if (dataPacket.getClass().equals(InterData.class)) {
				interData = (InterData) dataPacket;
			}
			// 充值的界面传过来的数据
			if (dataPacket.getClass().equals(ToRechargeBean.class)) {
				toRechargeBean = (ToRechargeBean) dataPacket;
				orderName = toRechargeBean.getOrdIdName();
				orderId = toRechargeBean.getPayOrdId();
				amount = toRechargeBean.getTradeAmount();
				consumtypeStr = toRechargeBean.getConsumTypeStr();
			}
			// 充值 生成账户订单 返回的数据
			if (dataPacket.getClass().equals(ProduceRechargeOrderInfo.class)) {
				mProduceRechargeOrderInfo = (ProduceRechargeOrderInfo) dataPacket;
			}
			// 充值 协议跟投接口的数据
			if (dataPacket.getClass().equals(TreasureIncome.class)) {
				treasureIncome = (TreasureIncome) dataPacket;
			}

		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Clicks on the card field itself do nothing; typing is handled by the TextWatcher.
		case R.id.bank_info:
			break;
		case R.id.select_bank_img:// 点击箭头查看已保存的银行卡列表
			// The popup opens only when the saved-card list has been loaded and is not empty. A
			// new adapter is set each time, so the popup shows the current list.
			if(shorPayMentList != null){
				if(shorPayMentList.getShortcutPayMents().size() > 0){
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					} else {
						adapter = new BankListAdapter(OrderPayOneActivity.this);
						lv_type.setAdapter(adapter);
						popupWindow.showAsDropDown(mBankInfo, 0, 0);
						mSelectBankImg.setImageResource(R.drawable.order_card_down_img);
					}
				}
			}
			break;
		case R.id.check_bank_list:// 查看已保存银行卡列表按钮
			startToNextActivity(ShortcutPayActivity.class);
			break;
		case R.id.next_step:// 下一步按钮
			// Spaces are stripped, so a typed 6222 0212 becomes 62220212. For a saved card, the
			// summary text is used instead, and it is not empty.
			if (mBankInfo.getText() != null) {
				bankNoTemp = mBankInfo.getText().toString().trim()
						.replaceAll(" ", "");
			}
			// 判断输入的卡号是否为空
			if (TextUtils.isEmpty(bankNoTemp)) {
				NewDialogUtil.showOneBtnDialog(OrderPayOneActivity.this, 
						getString(R.string.input_checkBank_number), null,
						"确认", true);
				return;
			}
			// A saved card is recognised by the type label in the field and then matched against
			// the bankNo field, not the field text. A match sets chooseType to 1003 and goes to
			// the password dialog instead of the card lookup.
			if (shorPayMentList != null) {
				// 如果输入的是储蓄卡或者信用卡
				if (mBankInfo.getText().toString()
						.contains(getString(R.string.credit_card))
						|| mBankInfo.getText().toString()
								.contains(getString(R.string.deposit_card))) {
					for (int i = 0; i < shorPayMentList.getShortcutPayMents()
							.size(); i++) {
						// 获取到输入的银行卡存在与已保存的银行卡就直接走快捷支付
						if (bankNo.equals(shorPayMentList.getShortcutPayMents()
								.get(i).getCardNo())) {
							chooseType = "1003";
							cardSupportType = shorPayMentList
									.getShortcutPayMents().get(i).getCardType();
							if("1001".equals(cardSupportType)){
								 cardSupportTypeTemp = "1002";
							} else if("1002".equals(cardSupportType)){
								 cardSupportTypeTemp = "1001";
							}
							isSetPayPwdAction();
							return;
						}
					}
				}
			}
			// Any other input, or a summary whose bankNo matches no saved card, goes to
			// findBanKName with the space-free text.
			findBanKName(bankNoTemp);
			break;

		default:
			// 删除全部已保存的银行卡
			if (v == delete_all) {
				if (shorPayMentList != null) {
					allCardInfoID = new StringBuffer();
					for (int i = 0; i < shorPayMentList.getShortcutPayMents()
							.size(); i++) {
						cardInfoID = allCardInfoID.append(shorPayMentList
								.getShortcutPayMents().get(i).getCardInfoID()
								+ "@").toString();
					}
					chooseType = "1002";
					requestMangerCashDetetails();
				}
				popupWindow.dismiss();
			}
			break;
		// 跳转到快捷支付的协议
		case R.id.quickpayment_protocol_tv:
			// Opens WebActivity through the flavour's scheme, passing the protocol URL and title
			// as extras.
			Intent it = IntentBuilder.setIntent(null,
					FlavorSettings.getScheme(),
					"com.telsaren.TddPay.activity.WebActivity",
					null);
			String url = URL.QUICKPAYMENT;
			it.putExtra("title", "快捷支付服务协议");
			it.putExtra("url", url);
			startActivity(it);
			break;
		// 选中快捷支付协议
		case R.id.agree_protocol_ll:
			// isChecked flips after every tap. When it is true, the tap shows the agreed image and
			// enables next_step. Starting from false, the first tap shows the unagreed image and
			// disables the button.
			if (isChecked) {
				img_check.setImageResource(R.drawable.agree_protocol_img);
				next_step
						.setBackgroundResource(R.drawable.radio_button_shape_style);
				next_step.setTextColor(getResources().getColor(R.color.white));
				next_step.setClickable(true);
				isChecked = isChecked ? false : true;
			} else {
				img_check
						.setImageResource(R.drawable.unagree_protocol_img);
				next_step
						.setBackgroundResource(R.drawable.got_check_code_shape_style);
				next_step
						.setTextColor(getResources().getColor(R.color.ffcccccc));
				next_step.setClickable(false);
				isChecked = isChecked ? false : true;
			}
		}
	}

	/**
	 * 按chooseType获取银行卡列表、删除银行卡或快捷支付
	 */
	private void requestMangerCashDetetails() {
		// getData must run before the request object exists, because it also sets the method field
		// that method() and isRSAEncry() read. chooseType must be set before this call, and the
		// reply handler branches on it again.
		final Object[] data = getData();
		
		new HttpRequest(this) {

			@Override
			public void responseXML(int code, String errInfo, String response)
					throws Exception {
				// Code 551001 is handled differently for the list, delete and pay requests,
				// according to chooseType at the time the reply arrives.
				switch (code) {
				case 551001:
					if (chooseType.equals("1001"))// 获取银行卡
					{
						shorPayMentList = (ShortcutPayMentList) XmlUtil
								.getXmlObject(response,
										ShortcutPayMentList.class, "column");
						// The first card in the reply becomes the default selection and fills
						// bankName, bankNo and cardInfoID, so next_step can pay with it without
						// opening the popup.
						bankName = shorPayMentList.getShortcutPayMents()
								.get(0).getBankName();
						bankNo = shorPayMentList.getShortcutPayMents().get(0)
								.getCardNo();
						cardInfoID = shorPayMentList.getShortcutPayMents()
								.get(0).getCardInfoID();
						if ("1001"
								.equals(shorPayMentList.getShortcutPayMents()
										.get(0).getCardType())) {
							mBankInfo.setText(bankName + "   "
									+ getString(R.string.deposit_card) + "   尾号："
									+ JudgmentLegal.getLastFourNumber(bankNo));
						} else if ("1002"
								.equals(shorPayMentList.getShortcutPayMents()
										.get(0).getCardType())) {
							mBankInfo.setText(bankName + "   "
									+ getString(R.string.credit_card) + "   尾号："
									+ JudgmentLegal.getLastFourNumber(bankNo));
						}
						next_step.setText(getString(R.string.immediate_payment));
						// 多于一张卡时设置已保存卡列表
						if (shorPayMentList.getShortcutPayMents().size() > 1) {
							adapter = new BankListAdapter(OrderPayOneActivity.this);// 已保存卡列表
							lv_type.setAdapter(adapter);
						}
					} else if (chooseType.equals("1002"))// 删除银行卡
					{
						// After a delete, chooseType returns to 1001 and the list is fetched
						// again, so the popup and the field show the cards that remain.
						chooseType = "1001";
						popupWindow.dismiss();
						requestMangerCashDetetails();
					} else if (chooseType.equals("1003"))// 快捷支付
					{
						// interData's activityType picks the flow: 1001 uses orderDetails and
						// consumType, and 1002 uses the recharge packets.
						if (interData.getActivityType().equals("1001")) {
							orderDetails.setOrdidState("1");
							orderDetails.setConsumType(consumType);
							// consumType 1135 opens PromisePayResultActivity, and types other than
							// 1114 and 1117 open DealSuccessActivity with a fresh
							// ShopOrderDetails. Types 1114 and 1117 open no result screen, and
							// every case then finishes this activity.
							if (consumType == 1135) {
								Intent intent = new Intent(
										OrderPayOneActivity.this,
										PromisePayResultActivity.class);
								intent.putExtra("type", "1002");
								intent.putExtra("paymentWay"
										, "快捷支付");
								intent.putExtra("tip", "1002");
								intent.putExtra("amount", JudgmentLegal.formatMoney("0.00",
										orderDetails.getTotalAmount(), 100));
								intent.putExtra("creatTime",
										orderDetails.getRespTime());
								startActivity(intent);
							} else if(consumType != 1114 && consumType != 1117){
								// 其他类型直接跳转到付款成功界面
								ShopOrderDetails ResultOrderDetails = new ShopOrderDetails();
								ResultOrderDetails.setPayType("快捷支付");
								ResultOrderDetails.setOrdidState("1");
								ResultOrderDetails.setConsumType(consumType);
								ResultOrderDetails.setPayOrdId(orderDetails
										.getPayOrdId());
								ResultOrderDetails.setTotalAmount( JudgmentLegal.formatMoney("0.00",
										amount, 100));
								startToNextActivity(DealSuccessActivity.class,
										new DataPacket[] { ResultOrderDetails });
							}
							
							finish();
						} else if (interData.getActivityType().equals("1002")) {
							if (receivePayMoney == null) {
								receivePayMoney = new ReceivePayMoney();
							}
							// The recharge result screen opens only when both received recharge
							// packets are present; onBackPressed runs either way.
							if (mProduceRechargeOrderInfo != null && !"".equals(mProduceRechargeOrderInfo)&& treasureIncome != null && !"".equals(treasureIncome)){
								startToNextActivity(
										RechargeIntoResultActivity.class,
										new DataPacket[] {
												mProduceRechargeOrderInfo,
												toRechargeBean,
												treasureIncome });
							}
							onBackPressed();
						}

					}
					break;
				case 551018:// 没有保存的银行卡
					// Only the list request resets the field. i-- then i++ keeps i at 0, so the
					// loop removes the first item until the list is empty, leaving getCount at 0.
					if (chooseType.equals("1001")) {
						mBankInfo.setText("");
						next_step.setText(getString(R.string.next_step));
						if (shorPayMentList != null
								&& shorPayMentList.getShortcutPayMents() != null) {
							for (int i = 0; shorPayMentList.getShortcutPayMents().size() > 0; i--,i++) {
								shorPayMentList.getShortcutPayMents().remove(i);
							}
						}
						adapter = new BankListAdapter(OrderPayOneActivity.this);// 已保存卡列表
						lv_type.setAdapter(adapter);
					}
					break;

				case 551456:// 跳转到获取验证码界面
					// respBak is split on commas into ordid (first part) and phone (second part);
					// for example, X,Y gives ordid X and phone Y. The auth-code screen receives
					// these along with the amount, card and order packets, and then this activity
					// finishes.
					shortcutPayMentAuthCode =
							(ShortcutPayMent) XmlUtil.getXmlObject(response,
							ShortcutPayMent.class, null);
					String[] temp = shortcutPayMentAuthCode.getRespBak().split(
							",");
					ordid = temp[0];
					phone = temp[1];
					Intent intent = new Intent(mContext,
							QuickPayGetAuthCodeActivity.class);
					intent.putExtra("phone", phone);
					intent.putExtra("ordid", ordid);
					intent.putExtra("amount", amount);
					intent.putExtra("bankNo", bankNo);
					intent.putExtra("businessOrdid", orderId);
					intent.putExtra("cardSupportType", cardSupportTypeTemp);
					Bundle bundle = new Bundle();
					bundle.putSerializable("interData", interData);
					bundle.putSerializable("orderDetails", orderDetails);
					bundle.putSerializable("toRechargeBean", toRechargeBean);
					bundle.putSerializable("mProduceRechargeOrderInfo", mProduceRechargeOrderInfo);
					bundle.putSerializable("treasureIncome", treasureIncome);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
					break;

				case 551466:
				case 551468:
				case 551469:
				case 551474:
					// When the dialog is confirmed, an activityType of 1001 opens
					// RechargeTreasureActivity, and in every case this activity is finished
					// through AppManager.
					NewDialogUtil.showOneBtnDialog(OrderPayOneActivity.this,
							errInfo, new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									if (interData.getActivityType().equals("1001")) {
										startToNextActivity(RechargeTreasureActivity.class);
									}
									AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
								}
							}, "确认", true);
					break;
				case 551430:
				case 551445:
					// The reply is parsed as an error list. If it has at least one entry, the
					// first entry's isjump decides whether confirming a 551445 dialog runs
					// findBanKName again with the bankNo field. Otherwise the dialog shows
					// respBak, or errInfo when parsing returned null.
					mQuickErrorListInfo = (QuickErrorListInfo) XmlUtil.getXmlObject(response, QuickErrorListInfo.class, "mix");
					if (mQuickErrorListInfo != null && mQuickErrorListInfo.getQuickErrorInfo() != null && !mQuickErrorListInfo.getQuickErrorInfo().isEmpty()) {
						mQuickErrorInfo = mQuickErrorListInfo.getQuickErrorInfo().get(0);
						if (mQuickErrorInfo != null) {
							NewDialogUtil.showOneBtnDialog(mContext, mQuickErrorListInfo.getBak(), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (code == 551430) {
										NewDialogUtil.dismissDialog();
									} else {
										NewDialogUtil.dismissDialog();
										// isjump为1002时继续查询卡信息
										if ("1002".equals(mQuickErrorInfo.getIsjump())) {
											findBanKName(bankNo);
										}

									}
								}
							}, "确认", true);
						}
					} else {
						NewDialogUtil.showOneBtnDialog(mContext, mQuickErrorListInfo != null ? mQuickErrorListInfo.getRespBak() : errInfo, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (code == 551430) {
									NewDialogUtil.dismissDialog();
								} else {
									NewDialogUtil.dismissDialog();
								}
							}
						}, "确认", true);
					}
					break;
				case 551132:
				case 551133:
				case 551134:
				case 551136:
				case 551156:
				case 551321:
				case 551449:
				case 551495:
				case 551496:
					// These codes only show the server message in a dialog.
					NewDialogUtil.showOneBtnDialog(OrderPayOneActivity.this, errInfo, null, "确认", true);
					break;
				case 551432:
				case 551434:
				case 551435:
				case 551436:
				case 551444:
				case 551450:
				case 551453:
				case 551455:
				case 551461:
				case 551462:
				case 551463:
				case 551467:
					// These codes close this activity when the dialog is confirmed.
					NewDialogUtil.showOneBtnDialog(OrderPayOneActivity.this, errInfo, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							OrderPayOneActivity.this.finish();
						}
					}, getString(R.string.sure), true);
					break;
				case 551433:
				case 551457:
				case 551458:
				case 551460:
				case 551464:
				case 551465:
				case 551470:
				case 551471:
				case 551472:
				case 551475:
				case 551476:
					// These codes show the message and leave the screen open.
					NewDialogUtil.showOneBtnDialog(OrderPayOneActivity.this, errInfo, null, getString(R.string.sure), true);
					break;
				case 551437:
				case 551438:
				case 551439:
				case 551440:
				case 551441:
				case 551442:
				case 551443:
				case 551497:
				case 551686:
				case 551687:
				case 551688:
				case 551689:
					// These codes show a fixed toast and run the card lookup again with the bankNo
					// field.
					ToastUtil.Show("您的银行卡卡号有误或者已失效，请核对后再试", mContext);
					findBanKName(bankNo);
				    break;
				default:
					// Any other code goes to loadFailed with the server message.
					loadFailed(errInfo);
					break;
				}
			}

			@Override
			public String method() {
				return method;
			}

			@Override
			public boolean isRSAEncry() {
				// Only the 1003 payment request, which carries tradersPassword, is sent with RSA.
				return method.equals("noCardPayRsa");
			}

			@Override
			public Object[] getEncryptionParam() {
				// Returns the array built by getData when the request started, so later changes to
				// chooseType do not alter what this request sends.
				return data;	
			}

			@Override
			public void failured(String errorInfo) {
				NewDialogUtil.showOneBtnDialog(OrderPayOneActivity.this, errorInfo,
						null, "确认", true);
			}
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				// Ignores the flags it is given and always passes false and false to the base;
				// findBanKName passes true and true instead.
				super.onclickByRuqestFail(false, false);
			}
		}.startToEpos();
	}

	/**
	 * 获取到请求的参数的值
	 * 
	 * @return
	 */
	private Object[] getData() {
		// Builds {reqCode, params_2, params_3, payload} for the current chooseType and sets method
		// as a side effect. params_2 and params_3 name the payload fields to send and stay null
		// for the list request. An unknown chooseType returns an empty reqCode and leaves method
		// unchanged.
		String reqCode = "";
		String[] params_2 = null;
		String[] params_3 = null;
		ShortcutPayMent shopMent = null;
		// 获取保存的银行卡
		if (chooseType.equals("1001")) {
            if(shordrShortcutPayMent == null){
            	// The list request creates shordrShortcutPayMent when it is missing.
            	// findBanKName's getEncryptionParam and the 1004 branch call setters on it, so it
            	// must not be null there.
            	shordrShortcutPayMent = new ShortcutPayMent();
            }
			reqCode = "ePos002";
			method = "getEposBankCardInfo";
			shopMent = shordrShortcutPayMent;
		} else if (chooseType.equals("1002")) {
			shopMent = new ShortcutPayMent();
			// cardInfoID is either a single id from a row's delete icon or the @-joined string
			// from delete all.
			shopMent.setCardInfoID(cardInfoID);
			reqCode = "ePos004";
			method = "deleteEposBankCard";
			// 参数1
			params_2 = new String[] { "cardInfoId" };
			// 参数2
			params_3 = new String[] { "cardInfoId" };
		} else if (chooseType.equals("1003")) {
			shopMent = new ShortcutPayMent();
			shopMent.setIsNewAdd("1002");
			shopMent.setConsumType(consumtypeStr);
			shopMent.setTradeMoney(amount);
			shopMent.setBusinessOrdid(orderId);
			shopMent.setCardInfoID(cardInfoID);
			// tradersPassword is set by the password dialog just before this request is sent.
			shopMent.setTradersPassword(tradersPassword);
			reqCode = "ePos0030";
			method = "noCardPayRsa";
			// 参数1
			params_2 = new String[] { "isNewAdd", "consumType", "tradeMoney",
					"businessOrdid", "cardInfoID", "tradersPassword" };
			// 参数2
			params_3 = new String[] { "isNewAdd", "consumType", "tradeMoney",
					"businessOrdid", "cardInfoID", "tradersPassword" };
		} else if (chooseType.equals("1004"))// 获取验证码
		{
			// Reuses the shordrShortcutPayMent object filled by the card lookup, so fields set
			// there stay on it.
			shordrShortcutPayMent.setBusinessOrdid(orderId);
			shordrShortcutPayMent.setSendType("2002");
			shordrShortcutPayMent.setPhone(phone);
			reqCode = "ePos006";
			method = "getAutoCode";
			// 参数1
			params_2 = new String[] { "businessOrdid", "sendType", "phone" };
			// 参数2
			params_3 = new String[] { "businessOrdid", "sendType", "phone" };
			shopMent = shordrShortcutPayMent;
		} else if (chooseType.equals("1005"))// 验证码确认支付
		{
			if (shortcutPayMentAuthCode == null) {
				shortcutPayMentAuthCode = new ShortcutPayMent();
			}
			shortcutPayMentAuthCode.setOrdId(ordid);
			shortcutPayMentAuthCode.setBusinessOrdid(orderId);
			shortcutPayMentAuthCode.setSendType("2002");
			shortcutPayMentAuthCode.setPhone(phone);
			shortcutPayMentAuthCode.setInputCode(confirm_code.getText()
					.toString().trim());
			reqCode = "ePos008";
			method = "tradePayVerifySale";
			// 参数1
			params_2 = new String[] { "ordid", "businessOrdid", "sendType",
					"phone", "inputCode" };
			// 参数2
			params_3 = new String[] { "ordId", "businessOrdid", "sendType",
					"phone", "inputCode" };
			shopMent = shortcutPayMentAuthCode;
		}
		return new Object[] { reqCode, params_2, params_3, shopMent };
	}

	// 查询卡名称及相关信息
	public void findBanKName(final String bankNo) {
		// Looks up the typed card number with ePos005. On 551001 it fills shordrShortcutPayMent
		// from the four comma-separated parts of respBak, adds the amount, order id and card
		// number, and then opens the next screen according to the support type.
		new HttpRequest(mContext) {

			@Override
			public void responseXML(int code, String errInfo, String response)
					throws Exception {
				if (551001 == code) {
					shordrShortcutPayMent = (ShortcutPayMent) XmlUtil
							.getXmlObject(response, ShortcutPayMent.class, null);
					// 银行名称，银行logo标志，银行是否需要卡密钥标志，卡支持类型
					String[] temp = shordrShortcutPayMent.getRespBak().split(
							",");
					shordrShortcutPayMent.setBankName(temp[0]);
					shordrShortcutPayMent.setBankLogo(temp[1]);
					shordrShortcutPayMent.setIsNeedCard(temp[2]);
					shordrShortcutPayMent.setCardSupportType(temp[3]);
					shordrShortcutPayMent.setTradeMoney(amount);
					shordrShortcutPayMent.setBusinessOrdid(orderId);
					shordrShortcutPayMent.setBankCard(bankNo);
					// cardSupportType keeps the looked-up code. 1001 opens QuickPayCreditActivity,
					// 1002 opens QuickPayDepositActivity, and any other code opens nothing.
					cardSupportType =  temp[3];
					// The third packet is orderDetails when activityType is 1001, and
					// toRechargeBean for any other activityType.
					if(interData.getActivityType().equals("1001")){
						// 判断是信用卡还是储蓄卡
						if ("1001".equals(temp[3])) {
							startToNextActivity(QuickPayCreditActivity.class,new DataPacket[] {shordrShortcutPayMent,interData,orderDetails});
						} else if ("1002".equals(temp[3])) {
							
							startToNextActivity(QuickPayDepositActivity.class,new DataPacket[] {shordrShortcutPayMent,interData,orderDetails});
						}
					} else {
						// 判断是信用卡还是储蓄卡
						if ("1001".equals(temp[3])) {
							startToNextActivity(QuickPayCreditActivity.class,new DataPacket[] {shordrShortcutPayMent,interData,toRechargeBean});
						} else if ("1002".equals(temp[3])) {
							startToNextActivity(QuickPayDepositActivity.class,new DataPacket[] {shordrShortcutPayMent,interData,toRechargeBean});
						}
					}
				} else {
					NewDialogUtil.showOneBtnDialog(mContext, errInfo,
							null, getString(R.string.sure), true);
				}
			}

			@Override
			public Object[] getEncryptionParam() {
				// The card is set here because this method builds the request body. The parameter
				// hides the bankNo field, so the value passed to findBanKName is the one sent.
				shordrShortcutPayMent.setBankCard(bankNo);
				return new Object[] { "ePos005", new String[] { "bankCard" },
						new String[] { "bankCard" }, shordrShortcutPayMent };
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return "findBanKName";
			}
			
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Always passes true and true to the base, unlike the list request.
				super.onclickByRuqestFail(true, true);
			}
			
			@Override
			public void failured(String errorInfo) {
				// On failure, confirming the dialog finishes this activity through AppManager and
				// then also calls onBackPressed.
				NewDialogUtil.showOneBtnDialog(mContext, errorInfo,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AppManager.getAppManager().finishActivity(OrderPayOneActivity.class);
								onBackPressed();
							}
						}, getString(R.string.sure), true); 
			}
		}.startToEpos();
	}

	/**
	 * 输入密码 dialog
	 */
	private void isSetPayPwdAction() {
		// Asks IsSetPayPasswordTool whether a trade password exists. If one does, a keypad dialog
		// showing the amount collects it; when input is complete, the dialog closes, the text goes
		// through StringConverter.passwordEncrypt, and the request is sent with chooseType already
		// set to 1003 by the caller. Otherwise a two-option dialog offers to set a password.
		IsSetPayPasswordTool.checkIsSet(this,
				new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {

					@Override
					public void isSet(boolean isSet) {
						if (isSet) {
							mDialog = new RemainBalancePayDialog(mContext,
									amount,
									new PayPswKeyBoardUtil.InputFinishListener() {

										/**
										 * 全部输入完毕
										 */
										@Override
										public void inputHasOver(String text) {
											mDialog.dismiss();
											tradersPassword = StringConverter
													.passwordEncrypt(text);
											requestMangerCashDetetails();
										}
									});
							mDialog.show();
						} else {
							DialogManager.get(OrderPayOneActivity.this, TwoOptionDialog.class)
							.showInfo(
									ApplicationContext
											.getString(R.string.pay_online_set_up_password_tip),
									null,
									ApplicationContext
											.getString(R.string.pay_online_set_up_password_later),
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// 设置交易密码
											JumpResetPayPasswordUtil.toSetPayPassword(OrderPayOneActivity.this);
											DialogManager.dismiss(OrderPayOneActivity.this);

										}
									},
									ApplicationContext
									.getString(R.string.pay_online_start_set_up));
						}
					}
				});
	}
	// 适配器
	class BankListAdapter extends BaseAdapter {
		/**
		 * viewHolder is a single field reassigned for each row in getView; each row keeps its own
		 * holder through setTag.
		 */
		ViewHolder viewHolder;
		private List<ShortcutPayMent> shopMentTemp;
		public BankListAdapter(Context context) {
			// The constructor replaces the activity's layoutInflater field, and getView then uses
			// it to inflate rows.
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Counts only real cards, since the ListView adds the header and footer rows itself.
			// Returns 0 when the list or its items are null.
			return shorPayMentList != null
					&& shorPayMentList.getShortcutPayMents() != null
					&& shorPayMentList.getShortcutPayMents().size() > 0 ? shorPayMentList
					.getShortcutPayMents().size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns null for positions past the end instead of throwing.
			return shorPayMentList != null
					&& shorPayMentList.getShortcutPayMents() != null && shorPayMentList
					.getShortcutPayMents().size() > position ? shorPayMentList
					.getShortcutPayMents().get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater
						.inflate(R.layout.list_pay_bank_item, null);
				viewHolder.bank_name = (TextView) convertView
						.findViewById(R.id.bank_name);
				viewHolder.bank_num = (TextView) convertView
						.findViewById(R.id.bank_num);
				viewHolder.delete_icon = (ImageView) convertView
						.findViewById(R.id.delete_icon);
				viewHolder.last_num_tv = (TextView) convertView
						.findViewById(R.id.last_num_tv);
				viewHolder.check_status_img = (ImageView) convertView
						.findViewById(R.id.check_status_img);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final int index = position;
            // Reads the activity's current list on every call, so a refetched list appears once a
            // new adapter is set.
            if(shorPayMentList != null && shorPayMentList.getShortcutPayMents() != null){
            	shopMentTemp = shorPayMentList.getShortcutPayMents();
            }
			if (shopMentTemp != null && shopMentTemp.size() > position) {
				viewHolder.bank_name.setText(shopMentTemp.get(position).getBankName());
				viewHolder.bank_num.setText("");
				if ("1002".equals(shopMentTemp.get(position).getCardType())) {
					viewHolder.bank_num.setText(getString(R.string.credit_card));
				} else if("1001".equals(shopMentTemp.get(position).getCardType())) {
					viewHolder.bank_num.setText(getString(R.string.deposit_card));
				}
				// An isInvalid value of 1001 shows the checked image; any other value shows the
				// unchecked one.
				if("1001".equals(shopMentTemp.get(position).getIsInvalid())) {
					viewHolder.check_status_img.setImageResource(R.drawable.card_checked_img);
				} else {
					viewHolder.check_status_img.setImageResource(R.drawable.card_uncheck_img);
				}
				viewHolder.last_num_tv.setText("尾号"
						+ JudgmentLegal.getLastFourNumber(shopMentTemp.get(position).getCardNo()));

				// Deletes only this row's card: it sets chooseType to 1002 and cardInfoID from the
				// captured index, then sends the request, and the 1002 reply reloads the list.
				viewHolder.delete_icon
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								chooseType = "1002";
								cardInfoID = shopMentTemp.get(index).getCardInfoID();
								requestMangerCashDetetails();
								popupWindow.dismiss();
							}
						});
			}
			return convertView;
		}

	}

	/**
	 * Caches a row's child views so getView looks them up only once for each inflated row.
	 */
	class ViewHolder {
		private TextView bank_name;
		private TextView bank_num;
		private ImageView delete_icon;
		private TextView last_num_tv;
		private ImageView check_status_img;
	}
}
