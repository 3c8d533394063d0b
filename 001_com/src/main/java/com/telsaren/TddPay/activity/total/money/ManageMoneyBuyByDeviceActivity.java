/*
 * Runs the payment step for a wealth-management purchase whose Trade is handed in by the previous
 * screen. The pay button first asks the server to create a recharge order and checks that the
 * amount it returns matches the trade. startBuy then dispatches on payMentWay: "1001" starts a
 * card payment through the connected device, "1003" fetches a CCB payment page, and "1002" does
 * nothing there; a UnionPay result comes back through onActivityResult instead. The device payment
 * runs in SwipeCardRunnable and reports progress and its outcome to NotDeviceRchargeHandler as
 * message codes. Success and failure both end in rechargeOver, which opens PayResult; separately,
 * onCreate starts an encryption-state check that talks to EncryptHandler.
 */
package com.telsaren.TddPay.activity.total.money;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.DeviceWorkKey;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.bean.Trade;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.nativeJNI.network.RefBuildChinaPayOrdId;
import com.telsaren.TddPay.nativeJNI.network.RefChinaPay;
import com.telsaren.TddPay.nativeJNI.network.RefIccComplete;
import com.telsaren.TddPay.nativeJNI.network.RefIccCreditPay;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.GetDeviceWorkKey;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IccErrorHandler;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.ByteUtil;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.view.DottedLine;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.shopping.security.Base64Local;
import com.braviza.emvkernel.ICC_REMARKS;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Screen that pays for a wealth-management order by device card swipe, by a CCB web page, or by
 * handling a UnionPay result. A server recharge order is created first, and its amount must equal
 * the incoming trade amount before any payment starts.
 */
@Deprecated
public class ManageMoneyBuyByDeviceActivity extends BaseActivity
{

	/**
	 * Created in initData. SwipeCardRunnable posts every progress and result message through it.
	 */
	private NotDeviceRchargeHandler _handler;
	/**
	 * Created in onCreate before EncryptRunnable is handed off, because that runnable posts its
	 * first message to this handler straight away.
	 */
	private EncryptHandler _encrypHandler;

	/**
	 * 界面文本控件
	 */
	private TextView tv_money, tv_orderID, tv_payway, tv_amount_money,
			pay_order_number_info, tv_remark_name, tv_remark;
	/**
	 * 支付按钮
	 */
	private Button btn_payment;
	/**
	 * 订单号
	 */
	private String orderId = "";
	/**
	 * 充值时获取的订单号
	 */
	private String rechargeOrderId;

	/**
	 * 充值前的充值金额
	 */
	private String rechargeOrderBeforeMoney = null;

	/**
	 * Parsed from the TradeAmount entry of the server's respBak. It is handled as hundredths: 1234
	 * is shown on the device as "12.34". It stays 0 when the server value is not numeric.
	 */
	private int _orderAmount; // 支付金额
	/**
	 * Set only when a device payment succeeds. Handler case 2 shows the success result only when
	 * this is non-null.
	 */
	private String _cpOrderId; // 银联订单号
	/**
	 * 充值ToRechargeBean
	 */
	private ToRechargeBean toRechargeBean = null;
	/**
	 * 支付方式
	 */
	private String payMentWay = "1001";
	/**
	 * 银联的流水号
	 */
	private String unionpayNo = null;
	private String activityType = "notdevPaymentSwip";
	/**
	 * Selects which request getData builds. When true it builds the UnionPay serial-number
	 * request; otherwise it builds the balance-purchase request.
	 */
	private boolean isCreateUpNum;
	/**
	 * Written by getData and read back by reqTradeTn's method(), so the request name always
	 * matches the parameters that were built.
	 */
	private String method;
	/**
	 * Set to true by EncryptRunnable when judgeEncryptState returns true. It decides whether
	 * EncryptHandler receives code 3 or code 2.
	 */
	private boolean isError = false;

	/**
	 * 交易信息
	 */
	private Trade trade;

	/**
	 * 交易类型
	 */
	private int consumType = 1091;

	/**
	 * Looked up and hidden only for the UnionPay and CCB payment types.
	 */
	private DottedLine v_diandian;
	private RelativeLayout rel_car_tips;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The handler must exist before the runnable can post to it.
		_encrypHandler = new EncryptHandler();
		ConnectionUtil.RequestNetInterface(this, new EncryptRunnable());
		LogHelper.i("test" + ManageMoneyBuyByDeviceActivity.class);
	}

	@Override
	protected void initUI()
	{
		super.initUI();

		setTopText("海纳理财");
		setBottomVisable(View.VISIBLE);
		setRightButton(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
		setCenterView(R.layout.activity_moneymanager_cardpay);

		tv_amount_money = (TextView) findViewById(R.id.tv_amount_money);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_orderID = (TextView) findViewById(R.id.tv_payment_order_number);
		tv_payway = (TextView) findViewById(R.id.tv_payments);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		btn_payment = (Button) findViewById(R.id.btn_determining_payment);
		pay_order_number_info = (TextView) findViewById(R.id.tv_order);
		tv_remark_name = (TextView) findViewById(R.id.tv_remark_name);

		tv_remark_name.setText(getString(R.string.manage_money_mode));

		// trade is still null here when receiveDataFromPrevious found no Trade packet. The only
		// choice offered then is to go back.
		if (trade == null)
		{
			NewDialogUtil.showOneBtnDialog(this, "传递参数异常",
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							NewDialogUtil.dismissDialog();
							onBackPressed();
						}
					}, "返回上界面", true, false);
		} else
		{
			// The pay-type label picks the request codes. UnionPay uses consumType 1092 with
			// payMentWay "1002", and CCB uses 1097 with "1003". Any other label keeps the defaults
			// 1091 and "1001", which is the device swipe.
			if (getString(R.string.yinlianpay).equals(trade.getPayType()))
			{
				v_diandian = (DottedLine) findViewById(R.id.v_diandian);
				v_diandian.setVisibility(View.GONE);
				rel_car_tips = (RelativeLayout) findViewById(R.id.rel_car_tips);
				rel_car_tips.setVisibility(View.GONE);
				consumType = 1092;
				payMentWay = "1002";
				setBottomVisable(View.GONE);
			} else if (getString(R.string.ccbp_card_payment).equals(trade.getPayType()))
			{
				v_diandian = (DottedLine) findViewById(R.id.v_diandian);
				v_diandian.setVisibility(View.GONE);
				rel_car_tips = (RelativeLayout) findViewById(R.id.rel_car_tips);
				rel_car_tips.setVisibility(View.GONE);
				consumType = 1097;
				payMentWay = "1003";
				setBottomVisable(View.GONE); // 建行支付页面隐藏跑马灯
			}

			tv_payway.setText(trade.getPayType());
			tv_amount_money.setText("购买金额(￥)");
			tv_remark.setText(trade.getConsumTypeStr());
			pay_order_number_info.setText("订单号");
			// The amount string is shown formatted for display. The raw string is kept in the
			// trade for the later amount comparison.
			tv_money.setText(JudgmentLegal.formatMoneyForState(trade
					.getTradeAmount()));
			tv_orderID.setText(orderId);

		}
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists)
	{
		// Only the first Trade in the list is used. Its order id is shown on screen, and its
		// amount is kept so it can be compared with the server's order amount.
		for (int i = 0; i < dataLists.size(); i++)
		{
			Object o = dataLists.get(i);
			if (o instanceof Trade)
			{
				trade = (Trade) o;
				orderId = trade.getOrdId();
				rechargeOrderBeforeMoney = trade.getTradeAmount();
				break;
			}
		}
	}

	@Override
	protected void initData()
	{
		super.initData();
		// The handler is created here, so the pay button must not start the swipe thread before
		// initData has run.
		_handler = new NotDeviceRchargeHandler();
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		btn_payment.setOnClickListener(this);
		btn_right.setOnClickListener(this);
	}


	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		if (v == btn_payment)
		{
			// The first tap creates the server recharge order, and a successful creation calls
			// startBuy itself. Once rechargeOrderId is kept, later taps go straight to startBuy
			// without creating another order.
			if (rechargeOrderId == null)
				reqTradeTnCreatOrderId();
			else
				startBuy();

			// Further taps are blocked until a request callback, the result handler, or
			// onActivityResult makes the button clickable again.
			btn_payment.setClickable(false);
		} else if (v == btn_right)
		{ // 返回首页

			// The home button closes the earlier screens of the purchase flow, opens the container
			// with flag 2, and then leaves this screen.
			AppManager.getAppManager().finishActivity(
					ManageMoneyBuyStep1Activity.class);
			AppManager.getAppManager()
					.finishActivity(BillDetailActivity.class);
			AppManager.getAppManager().finishActivity(
					RegularStatementActivity.class);
			AppManager.getAppManager().finishActivity(ManageMoneyActivity.class);

			Intent intent = new Intent(this, ContainerActivity.class);
			intent.putExtra("flag", 2);
			startActivity(intent);
			onBackPressed();
		}
	}

	private void startBuy()
	{
		// UnionPay ("1002") is left out here on purpose. Its result is handled in
		// onActivityResult.
		if (payMentWay.equals("1001"))
		{ // 刷卡
			
			ConnectionUtil.RequestNetInterface(this, new SwipeCardRunnable());
		} else if (payMentWay.equals("1002"))
		{ // 银联支付：此处不做处理
		} else if (payMentWay.equals("1003"))
		{
			gainPayPage();
		}
	}

	/**
	 * 建行支付
	 */
	private void gainPayPage()
	{
		// Requests the CCB payment page for the order created in reqTradeTnCreatOrderId. On
		// success it stores the trade details in MyApplication and opens a WebActivity on the
		// returned address.
		new HttpRequest(this) {

			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				// 551001 is the success branch, as in the other requests on this screen. Any other
				// code shows the server's error text in a dialog.
				if (respCode == 551001) {

					_global.setCcbpPayMentType("1097");// 建行支付

					MyApplication myApplication = ((MyApplication) getApplication());
					myApplication.setFristParam("1097"); // 支付方式
					myApplication.setSecondParam(trade.getOrdId()); // 订单号
					myApplication.setThirdParam(trade.getTradeAmount());// 充值、支付金额
					myApplication.setFourthParam(trade.getRespBak());
					myApplication.setFifth_param(trade.getConsumTypeStr()); // 充值名称
					myApplication
							.setSixth_param(getResources().getString(
									R.string.ccbp_card_payment));// 支付方式名字
					myApplication.setSeventh_param(trade.getRespTime());

					ToRechargeBean rechargeBean = (ToRechargeBean) XmlUtil
							.getXmlObject(response, ToRechargeBean.class, null);

					Intent it = new Intent(ManageMoneyBuyByDeviceActivity.this,
							WebActivity.class);

					// The page address comes Base64-encoded in the response's respBak and is
					// decoded as UTF-8 before it goes into the intent.
					byte[] bytes = Base64Local.decode(rechargeBean
							.getRespBak());
					String url = new String(bytes, "UTF-8");

					it.putExtra("title", getResources().getString(
							R.string.ccbp_card_payment));// 支付方式名字
					it.putExtra("url", url);// 建行页面地址

					startActivity(it);
					AppManager.getAppManager().finishActivity();

				} else {

					ResultCheck.showHttpExceptionByDialog(
							ManageMoneyBuyByDeviceActivity.this, errorInfo,
							true, false);
				}
			}

			@Override
			public void start() {
			}

			@Override
			public void requestFinish() {
			
			}

			public String method() {
				return "gainPayPage";
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public Object[] getEncryptionParam() {
				// Reuses the toRechargeBean that reqTradeTnCreatOrderId built and parsed, so this
				// depends on order creation having finished first. It overwrites the consume type,
				// order id and amount with the CCB values.
				toRechargeBean.setConsumType(1097);
				toRechargeBean.setPayOrdId(rechargeOrderId);
				toRechargeBean.setTradeAmount(String.valueOf(_orderAmount));
				return new Object[] {
						"shopMall537",
						new String[] { "orderId", "tradeMoney", "consumType" },
						new String[] { "payOrdId", "tradeAmount", "consumType" },
						toRechargeBean };
			}

			@Override
			public void failured(String errorInfo) {
				ResultCheck.showHttpExceptionByDialog(
						ManageMoneyBuyByDeviceActivity.this, errorInfo, true,
						true);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp)
			{
				// The flags passed in are ignored, and the base method is always called with false
				// for both.
				super.onclickByRuqestFail(false, false);
			}
		}.startRequestNoFastClick();
	}


	/**
	 * 银联交易回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the UnionPay result. "success" maps to status 1, "fail" to 2, and "cancel" to 0.
		// Any other value leaves status 0 with an empty description.
		if (resultCode == RESULT_OK && data != null)
		{
			int flag = 0;
			String responseDisc = "";
			String pay_result = data.getStringExtra("pay_result");
			if (pay_result.equalsIgnoreCase("success"))
			{
				// 交易成功
				flag = 1;
				responseDisc = "购买成功";
			} else if (pay_result.equalsIgnoreCase("fail"))
			{
				flag = 2;
				responseDisc = "购买失败，请重试";
			} else if (pay_result.equalsIgnoreCase("cancel"))
			{
				flag = 0;
				responseDisc = "用户取消购买";
			}
			trade.setPayRspStatus("" + flag);
			trade.setRespBak(responseDisc);
			btn_payment.setClickable(true);
			rechargeOver();
		}
	}

	/**
	 * 交易结果展示页
	 */
	private void rechargeOver()
	{
		
		// The caller must already have set the trade's status and response text, because this
		// trade object is what PayResult receives.
		startToNextActivity(PayResult.class, new DataPacket[] { trade });
		AppManager.getAppManager().finishActivity(
				ManageMoneyBuyStep1Activity.class);
		onBackPressed();
	}


	/**
	 * 银联请求控件参数
	 */
	private Object[] getData()
	{
		Object[] os;

		// Builds one of two request parameter sets. Each set holds the request code, the server
		// parameter names, the matching Trade field names in the same order, and the object that
		// supplies the values.
		if (isCreateUpNum)
		{
			Trade t = new Trade();
			method = "reqTradeTn";
			t.setPayOrdId(rechargeOrderId);
			t.setConsumTypeStr(trade.getConsumTypeStr());
			t.setTradeAmount(trade.getTradeAmount());
			t.setUnionPayType("1092");
			os = new Object[] {
					"shopMall105",
					new String[] { "ordId", "ordIdName", "tradeAmount",
							"consumType" },
					new String[] { "payOrdId", "consumTypeStr", "tradeAmount",
							"unionPayType" }, t };
		} else
		{
			String reqCode = "shopMall056";
			method = "buyFinancialBalancePay";
			// Set to "0" so the verifyCode field that is sent as authCode has a value, since
			// UnionPay needs no code here.
			trade.setVerifyCode("0");// 银联验证码不需要
			String[] busParamNames = { "busOrdId", "consumType", "payOrdid",
					"authCode" };
			String[] payParamNames = { "ordId", "consumType", "payOrdId",
					"verifyCode" };
			LogHelper.i("test", trade.getOrdId() + "===" + trade.getConsumType()
					+ "===" + trade.getPayOrdId() + "===" + trade.getVerifyCode());

			os = new Object[] { reqCode, busParamNames, payParamNames, trade };
		}
		return os;
	}

	private void reqTradeTn()
	{


		new HttpRequest(this) {
			// Evaluated when the request object is built, before method() is called. This way
			// getData has already set the method field that method() returns.
			Object[] data = getData();

			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception
			{
				LogHelper.i("test", "response=****==" + response);
				DialogUtil.dismissDialog();

				if (respCode == 551001)// 调取请求成功
				{
					// A successful serial-number request only stores unionpayNo. A successful
					// balance purchase goes straight to the success result.
					if (isCreateUpNum)// 建立未交易的银联流水号成功
					{
						ToRechargeBean rechargeBean = (ToRechargeBean) XmlUtil
								.getXmlObject(response, ToRechargeBean.class,
										"content");
						unionpayNo = rechargeBean.getUnionpayNo();
					} else
					{
						trade.setPayRspStatus("1");
						trade.setRespBak("购买成功");
						rechargeOver();
					}
				} else if (respCode == 551018)
				{
					loadFailed(errorInfo);
				} else
				{
					NewDialogUtil.showOneBtnDialog(
							ManageMoneyBuyByDeviceActivity.this, errorInfo,
							null, getString(R.string.sure), true);
				}
				// Reached on every respCode branch, so the button is usable again after any server
				// reply.
				btn_payment.setClickable(true);
			}

			@Override
			public void start()
			{

			}

			@Override
			public void requestFinish()
			{
				
			}

			public String method()
			{
				return ManageMoneyBuyByDeviceActivity.this.method;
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
			public void failured(String errorInfo)
			{
				btn_payment.setClickable(true);

				NewResultDialog dialog = new NewResultDialog(
						ManageMoneyBuyByDeviceActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp)
			{
				super.onclickByRuqestFail(false, false);
			};
		}.startRequest();
	}

	/**
	 * 创建充值订单，成功后开始支付
	 */
	private void reqTradeTnCreatOrderId()
	{
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errorInfo,
					String response) throws Exception {
				LogHelper.i("test", "productRechargeOrders===" + response);
				if (respCode == 551001) {
					toRechargeBean = (ToRechargeBean) XmlUtil.getXmlObject(
							response, ToRechargeBean.class, "content");
					// respBak格式：OrdID=...,XID=...,TradeAmount=...
					String[] index = toRechargeBean.getRespBak().split(",");
					// Reads the respBak layout "OrdID=...,XID=...,TradeAmount=...". For example,
					// "OrdID=A1,XID=B2,TradeAmount=1000" gives the order id "A1" and the amount
					// "1000".
					rechargeOrderId = index[0].split("=")[1];
					String amount = index[2].split("=")[1];
					// A non-numeric amount leaves _orderAmount unchanged. It is still 0 on a first
					// attempt, which leads to the "产生订单异常" branch once the amounts match.
					if (JudgmentLegal.isNumeric(amount)) {
						_orderAmount = Integer.valueOf(amount);
					}

					// This is an exact string comparison. A trade amount of "10.00" against a
					// server value of "1000" fails, and the order is then dropped.
					if (!rechargeOrderBeforeMoney.equals(amount)) {
						toastPlay("金额请求出错，请重新请求", ManageMoneyBuyByDeviceActivity.this);
						// The order id is cleared so the next click requests a new order.
						rechargeOrderId = null;
						btn_payment.setClickable(true);
						return;
					} else {
						// A zero or negative amount stops the flow here. A positive amount hands
						// over to startBuy, which picks the payment path.
						if (_orderAmount <= 0)
							loadFailed("产生订单异常");
						else
							startBuy();
					}
				} else
					loadFailed(errorInfo);

				btn_payment.setClickable(true);
			}

			@Override
			public void requestFinish()
			{

			}

			public String method() {
				return "productRechargeOrders";
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public Object[] getEncryptionParam() {
				// A fresh bean is built on each attempt. The current account fills the sponsor,
				// receiver and member fields, and consumType carries the type chosen in initUI.
				toRechargeBean = new ToRechargeBean();
				toRechargeBean.setOrdIdName("海纳理财");// 充值名称
				toRechargeBean
						.setSponsorMemberNo(_global.GetCurrentAccount());// 发起方会员编号
				toRechargeBean
						.setReceiveMemberNo(_global.GetCurrentAccount());// 接收方会员编号
				toRechargeBean.setTradeAmount(trade.getTradeAmount());// 交易金额
				toRechargeBean.setRechargeType("1002"); // 充值类型
				toRechargeBean.setUnPayOrdId(trade.getPayOrdId());// 第三方支付的订单号
				toRechargeBean.setReqOsName("1002");// 来源标志
				toRechargeBean.setMemberNo(_global.GetCurrentAccount());// 实际消费的会员编号
				toRechargeBean.setConsumType(consumType); // 支付类型

				return new Object[] {
						"shopMall56",
						new String[] { "ordIdName", "sponsorMemberNo",
								"receiveMemberNo", "actualMemberNo",
								"tradeAmount", "rechargeType", "unPayOrdId",
								"reqOsName", "consumType" },
						new String[] { "ordIdName", "sponsorMemberNo",
								"receiveMemberNo", "memberNo", "tradeAmount",
								"rechargeType", "unPayOrdId", "reqOsName",
								"consumType" }, toRechargeBean };
			}

			@Override
			public void failured(String errorInfo) {
				btn_payment.setClickable(true);
				NewDialogUtil.showOneBtnDialog(
						ManageMoneyBuyByDeviceActivity.this, errorInfo, null,
						"确定", true);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(false, false);
			}

		}.startRequestNoFastClick();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * 刷卡支付线程
	 */
	@SuppressLint("DefaultLocale")
	private class SwipeCardRunnable implements Runnable
	{

		public void run()
		{

			// Code 1 shows a plain loading dialog while the server connection is made.
			Message handlerMsg = _handler.obtainMessage();
			handlerMsg.what = 1;
			handlerMsg.obj = "正在连接服务器,请稍候...";
			_handler.sendMessage(handlerMsg);


			Object[] connectObject;

			RefChinaPay refChinaPay = new RefChinaPay();
			RefIccCreditPay refIccCreditPay = new RefIccCreditPay();

			int nRet;

			// These BaseActivity fields are reset for each run. reLogin is then taken from the
			// connection result, and _bDevisconnect records whether the terminal id could be read.
			reLogin = 0;
			_bDevisconnect = 0;
			String errInfo = null;
			int retType = 2;

			TddPayConnectServerUtils myTaskTddPayUtils = new TddPayConnectServerUtils(
					ManageMoneyBuyByDeviceActivity.this, _networkJni, _global);
			// The result array holds the status code, the message text and the re-login flag, in
			// that order.
			connectObject = myTaskTddPayUtils.connectMainServer();
			nRet = (Integer) connectObject[0];
			String handlerObjString = (String) connectObject[1];
			reLogin = (Integer) connectObject[2];

			String[] termId = new String[1];
			boolean bRet;
			// When the terminal id cannot be read, the device error code becomes nRet and the
			// whole payment block is skipped.
			bRet = _device.deviceGetTermID(termId);
			if (!bRet)
			{
				LogHelper.i("call deviceGetTermID() error code: "
						+ _device.LastErrorCode());
				handlerObjString = _global.GetErrorDescriptionForErrCode(
						ManageMoneyBuyByDeviceActivity.this,
						"获取设备终端号", _device.LastErrorCode());
				nRet = _device.LastErrorCode();
				if (nRet == -3999)// 蓝牙断开连接
				{
					_bDevisconnect = 1001;
				}
			} else
			{
				_bDevisconnect = 1002;
				_devTermId = termId[0];

				// 当设备不同时-重新下载密钥
				if (!_global.JudgeDeviceRedownKey(_devTermId))
				{
					// 重新下载密钥
					_networkJni.SetDownWorkKey(false);
				}

				int nTermType = _device.getDeviceType();
				int nPayType = consumType;
				// A connected server with no usable device type turns into code 9, which the
				// handler shows as a device disconnect.
				if (nRet == 0 && nTermType <= 0)
				{
					nRet = 9;
				} else if (nRet == 0)
				{
					// 请求service获取工作秘钥--------------------------------------------

					DeviceWorkKey mDeviceWorkKey;
					GetDeviceWorkKey mGetDeviceWorkKey = new GetDeviceWorkKey();

					// The 60-second progress message is shown only when the work key has not been
					// downloaded yet.
					if (!_networkJni.JudgeDownWorkKeySuccess())
					{
						handlerMsg = _handler.obtainMessage();
						handlerMsg.what = 4;
						handlerMsg.obj = "正在请求工作密钥,请稍候...";
						handlerMsg.arg1 = 60;
						_handler.sendMessage(handlerMsg);
					}

					mDeviceWorkKey = mGetDeviceWorkKey.getDeviceWorkKey(
							ManageMoneyBuyByDeviceActivity.this, nRet,
							handlerObjString, nTermType, _devTermId, _device);
					handlerObjString = mDeviceWorkKey.getHandlerObjString();
					nRet = mDeviceWorkKey.getnRet();
					if (nRet == 0)
					{
					handlerMsg = _handler.obtainMessage();
					handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
					handlerMsg.what = 4;
					handlerMsg.arg1 = 30;
					_handler.sendMessage(handlerMsg);

					// Converts hundredths to a two-decimal display string. Locale.US keeps the
					// decimal point as "." whatever the phone's locale: 1234 becomes "12.34".
					double orderAmount = (double) _orderAmount / 100.0;
					String displayRMB = String.format(Locale.US, "%.2f", orderAmount);
					byte[] outCmdData = new byte[32];
					_device.BulidPaymentCmd(displayRMB, outCmdData);

					byte[] trackData = new byte[512];
					bRet = _device.sendEncryptPayment(outCmdData, trackData);
					if (!bRet)
					{
						LogHelper.i("call sendEncryptPayment() error code: "
								+ _device.LastErrorCode());

						handlerObjString = _global.GetErrorDescriptionForErrCode(
								ManageMoneyBuyByDeviceActivity.this,
								"收款指令", _device.LastErrorCode());
						nRet = _device.LastErrorCode();

						// The payment command is retried once, after the work keys are downloaded
						// again from the server. This happens when the error is -3, or -3997 on
						// terminal type 3004. A second failure keeps that device error code in
						// nRet.
						if ((-3 == nRet)
								|| ((-3997 == nRet) && (nTermType == 3004)))
						{
							// 工作秘钥失效时,重新下载工作秘钥

							// 请求工作密钥
							handlerMsg = _handler.obtainMessage();
							handlerMsg.what = 4;
							handlerMsg.obj = "正在请求工作密钥,请稍候...";
							handlerMsg.arg1 = 60;
							try
							{
								Thread.sleep(1000);
							} catch (InterruptedException e1)
							{
								e1.printStackTrace();
							}
							_handler.sendMessage(handlerMsg);

							// 从服务器下载，重新下载工作秘钥
							new GetDeviceWorkKey().downloadDeviceKeysSync();

							// 请求交易
							handlerMsg = _handler.obtainMessage();
							handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
							handlerMsg.what = 4;
							handlerMsg.arg1 = 30;
							try
							{
								Thread.sleep(1000);
							} catch (InterruptedException e)
							{
								e.printStackTrace();
							}
							_handler.sendMessage(handlerMsg);

							bRet = _device.sendEncryptPayment(outCmdData, trackData);
							if (!bRet)
							{
								LogHelper.i("call sendEncryptPayment() error code: "
										+ _device.LastErrorCode());
								handlerObjString = _global
										.GetErrorDescriptionForErrCode(
												ManageMoneyBuyByDeviceActivity.this,
												"收款指令",
												_device.LastErrorCode());
								nRet = _device.LastErrorCode();
							}

						}
					}

					// 设置进度----------------------------------------------

					if (bRet)
					{

						handlerMsg = _handler.obtainMessage();
						handlerMsg.obj = "正在请求购买,请稍候...";
						handlerMsg.what = 4;
						handlerMsg.arg1 = 45;
						_handler.sendMessage(handlerMsg);

						// The first bytes of the buffer encode the track length. Only that many
						// bytes are copied into an exact-size array for the server calls.
						short trackLen = ByteUtil.decodeOutputBytes(trackData);
						byte[] byTrackData = new byte[trackLen];
						System.arraycopy(trackData, 0, byTrackData, 0,
								trackLen);

						// 生成银联订单

						LogHelper.i("--_orderAmount---->" + _orderAmount
								+ "--_receiveMemberNo---->"
								+ _global.GetCurrentAccount());

						RefBuildChinaPayOrdId refBuildChinaPayOrdId = new RefBuildChinaPayOrdId();

						// 备注
						String remarkStr = "无";

						// The fixed remark "无" is sent as the hex of its GBK bytes.
						String remarkStrCode = StringUtil.bytesToHexString(StringUtil.getBytesFromString(remarkStr, "gbk"));

						int nIccTrack2Len = 0;
						// A chip read sends its track-2 length and 1002 as the last mode argument.
						// A magnetic-stripe read sends length 0 and 1001.
						if (_device.getIccComplete())
						{
							nIccTrack2Len = _device.getIccTrack2Len();
							nRet = _networkJni.buildChinaPayOrdId(_global
									.GetCurrentAccount(), _global
									.GetCurrentAccount(), _devTermId,
									nTermType, _orderAmount, nPayType,
									byTrackData, byTrackData.length,
									rechargeOrderId, remarkStrCode,
									nIccTrack2Len, 1002, refBuildChinaPayOrdId);
						} else
						{
							nRet = _networkJni.buildChinaPayOrdId(_global
									.GetCurrentAccount(), _global
									.GetCurrentAccount(), _devTermId,
									nTermType, _orderAmount, nPayType,
									byTrackData, byTrackData.length,
									rechargeOrderId, remarkStrCode,
									nIccTrack2Len, 1001, refBuildChinaPayOrdId);
						}

						// Positive codes are negated so the error lookup always sees a negative
						// code, for example 7 becomes -7. nRet is then set to 5, which shows the
						// failure dialog that leads to the result page.
						if (nRet != 0)
						{
							if (nRet > 0)// 统一为负的错误代码
							{
								nRet = 0 - nRet;
							}

							LogHelper.i("call buildChinaPayOrdId() error code: "
									+ nRet);
							handlerObjString = _global
									.GetErrorDescriptionForErrCode(
											ManageMoneyBuyByDeviceActivity.this,
											"请求生成订单", nRet);
							nRet = 5;

						} else
						{
							if (_device.getIccComplete() == true)
							{
								byte[] dataIccSN = _device.getIccSN();
								byte[] dataIcc55Region = _device
										.getIcc55Region();
								nIccTrack2Len = _device.getIccTrack2Len();
								nRet = _networkJni
										.iccCreditPay(_global
												.GetCurrentAccount(),
												_global.GetCurrentAccount(),
												_devTermId,
												nTermType,
												_orderAmount,
												nPayType,
												1,
												byTrackData,
												byTrackData.length,
												nIccTrack2Len,
												dataIcc55Region,
												dataIccSN,
												refBuildChinaPayOrdId
														.GetMaxOrdId(),
												refBuildChinaPayOrdId
														.GetCPOrdId(),
												refIccCreditPay);

								// retType 2 counts as failure even when nRet is 0. The server's
								// hex error text then replaces the generic description.
								retType = refIccCreditPay.GetRetType();

								if ((nRet != 0) || (retType == 2))
								{
									// -2109 is scaled by 100 before the lookup, giving -210900.
									if ((nRet == -2109))
									{
										nRet = nRet * 100;
									}
									if (nRet > 0)// 统一为负的错误代码
									{
										nRet = 0 - nRet;
									}

									LogHelper
											.i("call iccCreditPay() error code: "
													+ nRet);
									handlerObjString = _global
											.GetErrorDescriptionForErrCode(
													ManageMoneyBuyByDeviceActivity.this,
													"三维度支付", nRet);
									nRet = 5;

									if (retType == 2)
									{
										byte[] byErrInfo = StringUtil
												.hexStringToBytes(refIccCreditPay
														.GetErrInfo());
										errInfo = StringUtil
												.setBytesToString(
														byErrInfo, "gbk");
									}

								} else
								{

									int nReverse = 1001;
									// The 55, 39 and 38 regions from the server reply are fed back
									// to the card's EMV kernel before the transaction remarks are
									// read from the device.
									_device.deviceEmvOnlineProcTrans(
											refIccCreditPay.Get55Region(),
											refIccCreditPay.Get39Region(),
											refIccCreditPay.Get38Region());

									ICC_REMARKS iccRemarks = new ICC_REMARKS();

									_device.getIccRemarks(iccRemarks);

									RefIccComplete refIccComplete = new RefIccComplete();
									// The application name is sent as the hex of its GBK bytes. It
									// stays empty if GBK encoding is unavailable.
									String hexAPPNAME = "";
									try {
										hexAPPNAME = ByteUtil.bytesToHexString(iccRemarks.getAPPNAME().getBytes(
												"gbk"));
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									nRet = _networkJni
											.iccComplete(
													_global.GetCurrentAccount(),
													refIccCreditPay.GetNewOrdId(),
													nReverse,
													iccRemarks.getAID(),
													hexAPPNAME,
													iccRemarks.getTSI(),
													iccRemarks.getUN(),
													iccRemarks.getIAD(),
													iccRemarks.getTC(),
													iccRemarks.getPanSN(),
													iccRemarks.getAIP(),
													iccRemarks.getATC(),
													iccRemarks.getCAPABILITY(),
													refIccComplete);

									// 结果不影响交易，按成功处理
									retType = refIccComplete.GetRetType();
									retType = 1;
									nRet = 0;
									if ((nRet != 0) || (retType == 2))
									{
										if ((nRet == -2109))
										{
											nRet = nRet * 100;
										}
										if (nRet > 0)
										{
											nRet = 0;
										}

										LogHelper.i("call iccComplete() error code: "
												+ nRet);
										handlerObjString = _global
												.GetErrorDescriptionForErrCode(
														ManageMoneyBuyByDeviceActivity.this,
														"三维度支付", nRet);

										if (retType == 2)
										{
											byte[] byErrInfo = StringUtil
													.hexStringToBytes(refIccComplete
															.GetErrInfo());
											errInfo = StringUtil
													.setBytesToString(
															byErrInfo,
															"gbk");
										}

									} else
									{
										_cpOrderId = refBuildChinaPayOrdId
												.GetMaxOrdId();
										LogHelper.i("_cpOrderId:" + _cpOrderId);
										nRet = 0;
									}

								}
							} else
							{
								// The magnetic-stripe path uses a single chinaPay call with the
								// order ids from buildChinaPayOrdId. It applies the same error
								// mapping as the chip path.
								nRet = _networkJni.chinaPay(_global
										.GetCurrentAccount(), _global
										.GetCurrentAccount(), _devTermId,
										nTermType, _orderAmount, nPayType,
										1, byTrackData, byTrackData.length,
										refBuildChinaPayOrdId.GetMaxOrdId(),
										refBuildChinaPayOrdId.GetCPOrdId(),
										"0", "0", refChinaPay);
								retType = refChinaPay.GetRetType();
								if ((nRet != 0) || (retType == 2))
								{
									if ((nRet == -2109))
									{
										nRet = nRet * 100;
									}
									if (nRet > 0)// 统一为负的错误代码
									{
										nRet = 0 - nRet;
									}

									LogHelper.i("call chinaPay() error code: "
											+ nRet);
									handlerObjString = _global
											.GetErrorDescriptionForErrCode(
													ManageMoneyBuyByDeviceActivity.this,
													"三维度支付", nRet);
									nRet = 5;

									if (retType == 2)
									{
										byte[] byErrInfo = StringUtil
												.hexStringToBytes(refChinaPay
														.GetErrInfo());
										errInfo = StringUtil
												.setBytesToString(
														byErrInfo, "gbk");
									}

								} else
								{
									_cpOrderId = refBuildChinaPayOrdId
											.GetMaxOrdId();
									LogHelper.i("_cpOrderId:" + _cpOrderId);
									nRet = 0;
								}

							} // end else, if (_device.getIccComplete() ==
								// true)
						} // end else, if (nRet != 0)
					} // end if(bRet)

					}
				} // end else

			} // end else

			// Turns the final nRet into one handler code. -2203 maps to 7, -3 to -3, 9 to 9, and 5
			// to 5. 0 with retType other than 2 maps to 2. Anything else maps to 3, carrying the
			// server's error text when retType is 2.
			handlerMsg = _handler.obtainMessage();
			if (nRet == -2203)// 版本需要更新
			{
				handlerMsg.what = 7;
				handlerMsg.obj = handlerObjString;
				_handler.sendMessage(handlerMsg);
			} else if (nRet == -3)
			{
				handlerMsg.what = -3;
				_handler.sendMessage(handlerMsg);
			} else if (nRet == 9)// 无设备连接
			{
				handlerMsg.what = 9;
				_handler.sendMessage(handlerMsg);
			} else if (nRet == 5)
			{
				handlerMsg.what = 5;
				handlerMsg.obj = handlerObjString;
				_handler.sendMessage(handlerMsg);
			} else if ((nRet == 0) && (retType != 2))
			{
				if (activityType.equals("notdevPaymentSwip"))
				{
				} else
				{
				}
				handlerMsg.what = 2;
				_handler.sendMessage(handlerMsg);
			} else
			{
				if (retType == 2 && errInfo != null)
				{
					handlerObjString = errInfo;
				}
				handlerMsg.what = 3;
				handlerMsg.obj = handlerObjString;
				_handler.sendMessage(handlerMsg);

			} // end else,
		}
	}

	/**
	 * 刷卡支付线程的Handler
	 */
	@SuppressLint("HandlerLeak")
	private class NotDeviceRchargeHandler extends Handler
	{
		/**
		 * The handler is built with no arguments in initData, so these cases run on that thread's
		 * looper, not on the swipe thread.
		 */
		@Override
		public void dispatchMessage(Message msg)
		{
			switch (msg.what)
			{

				case 2: // 交易成功
					DialogUtil.dismissDialog();
					// 成功交易
					if (_cpOrderId != null)
					{

						trade.setPayRspStatus("1");
						trade.setRespBak("购买成功");
						rechargeOver();

					}

					break;
				case 3: // 交易失败
					DialogUtil.dismissDialog();
					btn_payment.setClickable(true);
					// The failure dialog is skipped for these two server-connection messages. The
					// button is still re-enabled.
					if (!"无法连接移动即时通讯通知服务器".equals(msg.obj.toString())
							&& !"无法连接移动即时通讯服务器".equals(msg.obj.toString()))
					{
						setDialogBtnOnclick(ManageMoneyBuyByDeviceActivity.this,
								msg, null);
					}
					break;
				case 1:
					DialogUtil.dismissDialog();
					DialogUtil.showLoadingDialogWithTextDown(
							ManageMoneyBuyByDeviceActivity.this, msg.obj.toString());
					break;

				case 4: // 进度条
					DialogUtil.dismissDialog();
					// arg1 is 60 or 30 in the worker's messages and goes to the clock dialog. A
					// value of 0 shows a plain loading dialog instead.
					if (msg.arg1 != 0)
					{
						DialogUtil.showClockLoadingDialog(ManageMoneyBuyByDeviceActivity.this, msg.obj.toString(), null, msg.arg1, null);
					} else
					{
						DialogUtil.showLoadingDialogWithTextDown(ManageMoneyBuyByDeviceActivity.this, msg.obj.toString());
					}
					break;
				case -3: // 交易中断，重新登录
					DialogUtil.dismissDialog();
					new IccErrorHandler()
							.goToLoginActivity(ManageMoneyBuyByDeviceActivity.this);
					break;
				case 9: // 设备断开
					DialogUtil.dismissDialog();
					if (_device != null)
					{
						_device.deviceDisconnect();
						NewDialogUtil.showOneBtnDialog(
								ManageMoneyBuyByDeviceActivity.this,
								MyApplication
										.getAppResources()
										.getString(
												R.string.term_disconnect), null,
												"确定", true);
					}
					break;
				case 7: // 版本需要更新

					DialogUtil.dismissDialogWithoutLimit();

					toastPlay("版本需要更新", ManageMoneyBuyByDeviceActivity.this);

					// After a 1.5-second delay, every activity is closed and the login screen is
					// opened.
					new CountDownTimer(1500, 1000)
					{
						@Override
						public void onTick(long millisUntilFinished)
						{
						}

						@Override
						public void onFinish()
						{
							AppManager.getAppManager().finishAllActivity();
							startToNextActivity(LoginActivity.class);
							finish();
						}
					}.start();
					break;
				// Used for failures after order or payment requests. Confirming the dialog records
				// status 0 and still opens the result page.
				case 5:
					NewDialogUtil.showOneBtnDialog(
							ManageMoneyBuyByDeviceActivity.this,
							msg.obj.toString(), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									NewDialogUtil.dismissDialog();
									btn_payment.setClickable(true);

									trade.setPayRspStatus("0");
									trade.setRespBak("购买失败，请重新购买");
									rechargeOver();
								}
							}, "确定", true, false);
					break;
			}
		}
	}

	/**
	 * 检查加密状态的线程
	 */
	private class EncryptRunnable implements Runnable
	{

		public void run()
		{
			// Code 1 shows the "正在更新用户数据" loading dialog before the check begins.
			Message handlerMsg = _encrypHandler.obtainMessage();
			handlerMsg.what = 1;
			_encrypHandler.sendMessage(handlerMsg);

			TddPayConnectServerUtils connectServerUtils = new TddPayConnectServerUtils(
					ManageMoneyBuyByDeviceActivity.this, _networkJni, _global);
			// A true result from the check is treated as an error and leads to code 3. Otherwise
			// code 2 is sent.
			if (connectServerUtils.judgeEncryptState())
			{
				isError = true;
			}
			handlerMsg = _encrypHandler.obtainMessage();
			if (isError)
			{
				handlerMsg.what = 3;
				_encrypHandler.sendMessage(handlerMsg);
			} else
			{
				handlerMsg.what = 2;
				_encrypHandler.sendMessage(handlerMsg);
			}
		}

	}

	/**
	 * 加密状态检查线程的Handler
	 */
	@SuppressLint("HandlerLeak")
	private class EncryptHandler extends Handler
	{
		@Override
		public void dispatchMessage(Message msg)
		{

			// Codes 2 and 3 both close the loading dialog that code 1 opened. -3 sends the user to
			// login.
			switch (msg.what)
			{
				case 1:
					DialogUtil.showLoadingDialogWithTextDown(
							ManageMoneyBuyByDeviceActivity.this, "正在更新用户数据");
					break;
				case 3:
					DialogUtil.dismissDialogWithoutLimit();
					if (!"无法连接移动即时通讯通知服务器".equals(msg.obj)
							&& "无法连接移动即时通讯服务器".equals(msg.obj))
					{

					}
					break;
				case -3:
					DialogUtil.dismissDialog();
					new IccErrorHandler()
							.goToLoginActivity(ManageMoneyBuyByDeviceActivity.this);
					break;
				case 2:

					DialogUtil.dismissDialogWithoutLimit();

					break;
			}
		}
	}

}
