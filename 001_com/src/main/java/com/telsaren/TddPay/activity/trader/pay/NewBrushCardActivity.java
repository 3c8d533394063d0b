/*
 * Runs a card-swipe payment for one order on a paired card terminal, from the button press to the
 * signature screen. A click branches on the device's connection status: one status runs
 * DeviceConnectionRunnable at once, and another starts a scan or auto-connect and sets mAutoPay so
 * that the CONNECTED broadcast resumes the same path. DeviceConnectionRunnable binds, rejects or
 * accepts the terminal, and accepted terminals reach SwipeCardRunnable, which does the blocking
 * server and device work off the UI thread. Each stage posts a message code to
 * NotDeviceRchargeHandler, which owns every dialog, and success leaves a filled SignPage for
 * SignActivity.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.myaccount.deviceBind.DeviceScanningActivity;
import com.telsaren.TddPay.activity.total.pay.payment.SignActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.DeviceWorkKey;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.bean.Terminal;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.log.LogManager;
import com.telsaren.TddPay.nativeJNI.device.DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.device.PinInputCallback;
import com.telsaren.TddPay.nativeJNI.device.wrapper.DeviceSingletonWrapper;
import com.telsaren.TddPay.nativeJNI.network.RefBuildChinaPayOrdId;
import com.telsaren.TddPay.nativeJNI.network.RefChinaPay;
import com.telsaren.TddPay.nativeJNI.network.RefIccCreditPay;
import com.telsaren.TddPay.nativeJNI.network.wrapper.NetworkJNIWrapper;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.GetDeviceWorkKey;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IccErrorHandler;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.utils.ByteUtil;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.view.PosSecondaryDeviceDialog;

import java.util.ArrayList;
import java.util.Locale;

public class NewBrushCardActivity extends BaseActivity {

	private String TAG = "NewBrushCardActivity";
	private Activity mActivity;
	/**
	 * Receives every progress and result message posted by SwipeCardRunnable; it is built with the
	 * no-argument Handler constructor, so it binds to the looper of the thread that runs initData.
	 */
	private NotDeviceRchargeHandler _handler;
	private LinearLayout ll_pos_shopping;
	/**
	 * Never changed in this class, so a success message always carries true and handler case 2
	 * opens SignActivity.
	 */
	private boolean bIsSign = true;
	/**
	 * Read from the trade_type extra; the values 1073 and 1146 pick the balance-recharge layout in
	 * initUI and a distinct trade remark on the SignPage.
	 */
	private String tradeType;
	/* 待支付金额 */
	private int orderAmount;
	/* 待支付订单号 */
	private String rechargeOrderId;

	/**
	 * Payment type from the order, passed unchanged to buildChinaPayOrdId and stored as the
	 * SignPage pay type.
	 */
	private int consumType;
	private String createTime;

	/* 确认支付button */
	private Button btn_brush_card_commit;
	private TextView tv_brush_card_amount;
	private TextView tv_brush_card_order_id;

	/* 余额充值 */
	private RelativeLayout rl_pos_recharge_balance_account;
	private TextView tv_pos_recharge_balance_account;
	private TextView tv_pos_recharge_balance_amount;
	private TextView tv_pos_recharge_balance_pay_method;
	private TextView tv_pos_recharge_balance_time;

	/**
	 * Filled by SwipeCardRunnable after buildChinaPayOrdId succeeds, then handed to SignActivity
	 * by handler case 2.
	 */
	private SignPage page;
	private PosSecondaryDeviceDialog mDeviceDialog;
	private BroadcastReceiver mReceiver;
	//自动快速支付
	public boolean mAutoPay = false;

	@Override
	public void initData() {
		super.initData();
		mActivity = this;
		this._handler = new NotDeviceRchargeHandler();
		_device = DeviceSingleton.getInstance();
		// A missing extra leaves tradeType null; TextUtils.equals then returns false, so initUI
		// shows the shopping layout.
		tradeType = getIntent().getStringExtra("trade_type");
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_pay_brush_card);
		setTopText("刷卡支付");
		setBottomVisable(View.VISIBLE);
		setBottomCannotClick();

		ll_pos_shopping = (LinearLayout) findViewById(R.id.ll_pos_shopping);
		btn_brush_card_commit = (Button) findViewById(R.id.btn_brush_card_commit);
		tv_brush_card_amount = (TextView) findViewById(R.id.tv_brush_card_amount);
		tv_brush_card_order_id = (TextView) findViewById(R.id.tv_brush_card_order_id);
		
		rl_pos_recharge_balance_account = (RelativeLayout) findViewById(R.id.rl_pos_recharge_balance_account);
		tv_pos_recharge_balance_account = (TextView) findViewById(R.id.tv_pos_recharge_balance_account);
		tv_pos_recharge_balance_amount = (TextView) findViewById(R.id.tv_pos_recharge_balance_amount);
		tv_pos_recharge_balance_pay_method = (TextView) findViewById(R.id.tv_pos_recharge_balance_pay_method);
		tv_pos_recharge_balance_time = (TextView) findViewById(R.id.tv_pos_recharge_balance_time);
	
		// Trades 1073 and 1146 show account, amount, method and time; any other trade shows amount
		// and order ID. The amount is in fen and is passed to formatFenPlain as its raw integer
		// string, and all three order fields come from receiveDataFromPrevious, so they show their
		// defaults (amount 0) if it has not run yet.
		if (TextUtils.equals(tradeType, "1073")
				|| TextUtils.equals(tradeType, "1146")) {
			this.ll_pos_shopping.setVisibility(View.GONE);
			rl_pos_recharge_balance_account.setVisibility(View.VISIBLE);
			tv_pos_recharge_balance_account.setText(UserManager.getUser().getCurrentAccount());
			tv_pos_recharge_balance_amount.setText(MoneyFormatter.formatFenPlain(String.valueOf(orderAmount)));
			tv_pos_recharge_balance_pay_method.setText("刷卡支付");
			tv_pos_recharge_balance_time.setText(createTime);
		} else {
			this.ll_pos_shopping.setVisibility(View.VISIBLE);
			rl_pos_recharge_balance_account.setVisibility(View.GONE);
			tv_brush_card_amount.setText(MoneyFormatter.formatFenPlain(String.valueOf(orderAmount)));
			tv_brush_card_order_id.setText(rechargeOrderId);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver has to be registered before any click can start a scan or auto-connect
		// whose broadcast it waits for.
		initReceiver();
	}

	@Override
	protected void initListener() {
		super.initListener();
		LazyOnClickListener listener = new LazyOnClickListener() {

			@Override
			public void onLazyClick(View v) {
				if (v == btn_brush_card_commit) {
					LogHelper.i("------------onclick");
					//当前绑定的设备号
					String getBindTerminal = UserManager.getUser().getStrBindTerminal();
					// Only status 2 and status 0 are handled, and any other status makes the click
					// do nothing. Status 2 checks the terminal ID straight away; status 0 connects
					// first and resumes through the broadcast receiver.
					int deviceCheckConnectionStatus = _device.deviceCheckConnectionStatus();
					if (2 == deviceCheckConnectionStatus) {
						ConnectionUtil.RequestNetInterface(NewBrushCardActivity.this, new DeviceConnectionRunnable(getBindTerminal));
					} else if (deviceCheckConnectionStatus == 0) {
						connectDeviceByTerminal();
					}
				}
			}
		};
		listener.setInterval(2000);
		btn_brush_card_commit.setOnClickListener(listener);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * Listens for the com.telsaren.TddPay.CONNECTED broadcast so that a connection started by
	 * connectDeviceByTerminal or DeviceConnectionRunnable can resume the payment; onDestroy
	 * unregisters it.
	 */
	private void initReceiver() {
		IntentFilter filter = new IntentFilter("com.telsaren.TddPay.CONNECTED");
		mReceiver = new DeviceConnectedReceiver();
		registerReceiver(mReceiver, filter);
	}

	//根据已绑定的设备自动连接pos
	private void connectDeviceByTerminal() {
		//终端号
		String getBindTerminal = UserManager.getUser().getStrBindTerminal();
		//自动快速支付标识
		mAutoPay = true;
		// mAutoPay is set before connecting so the next CONNECTED broadcast continues the flow.
		// With no bound terminal a scan is started with DeviceScanningActivity as its target;
		// otherwise the current link is dropped first and the bound terminal is reconnected.
		if (TextUtils.isEmpty(getBindTerminal)){
			Intent mIntent=new Intent(this, DeviceScanningActivity.class);
			_device.startScanDevice(this,mIntent);
		}else{
			_device = DeviceSingleton.getInstance();
			_device.deviceDisconnect();
			_device.autoConnectDevice(this,getBindTerminal);
		}
	}

	//绑定pos
	public void bindDevice(String curTernimal) {
		// Asks the server, through method bindTerminalById, to bind curTernimal to the current
		// account. Code 551001 stores it as the user's single bound terminal and starts payment
		// through PosRunnable; code 551280 shows a fixed already-bound alert, and any other code
		// shows errInfo, so the flow stops there.
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errInfo, String resp) throws Exception {
				if (respCode == 551001){
					UserManager.getUser().setStrBindTerminal(curTernimal);
					UserManager.getUser().setnTerminaCount(1);
					//去支付
					LogHelper.w(TAG,"bindDevice 去支付");
					PosRunnable();
				} else if (respCode == 551280) {
					DialogManager.get(NewBrushCardActivity.this, OneOptionDialog.class).showAlert("此终端已被其他会员绑定！", null);
				}else{
					DialogManager.get(NewBrushCardActivity.this, OneOptionDialog.class).showAlert(errInfo, null);
				}
			}
			@Override
			public void failured(String errorInfo) {

			}
			@Override
			public void start() {
				super.start();
			}
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Ignores the flags passed in and always calls the base method with true for both.
				super.onclickByRuqestFail(true, true);
			}
			@Override
			public String method() {
				return "bindTerminalById";
			}
			
			@Override
			public Object[] getEncryptionParam() {
				// The returned array holds a fixed key string, two parallel name arrays pairing
				// terminalsId with terminalId and memberNo with memberNo, and the Terminal that
				// carries both values.
				Terminal ter = new Terminal();
				ter.setMemberNo(UserManager.getUser().getCurrentAccount());
				ter.setTerminalId(curTernimal);
				return new Object[]{"shopMall009",new String[]{"terminalsId","memberNo"},new String[]{"terminalId","memberNo"},ter};
			}
			
			@Override
			public boolean isRSAEncry() {
				return false;
			}
		}.startWebServerToHttp();
	}
	
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		// Only packets whose exact class is ShopOrderDetails are used, since the equals test skips
		// subclasses, and a later match overwrites an earlier one. A null amount becomes 0, while
		// a non-numeric amount makes Integer.parseInt throw NumberFormatException.
		for (DataPacket dataPacket : dataLists) {
			if (dataPacket.getClass().equals(ShopOrderDetails.class)) {
				ShopOrderDetails orderDetails = (ShopOrderDetails) dataPacket;
				if (orderDetails != null) {
					orderAmount = Integer.parseInt((orderDetails.getAmount() != null ? orderDetails.getAmount() : "0"));
					rechargeOrderId = orderDetails.getCpPayId();
					consumType = orderDetails.getConsumType();
					createTime = orderDetails.getCreateTime();
				}
			}
		}
	}

	/**
	 * Starts the swipe only when checkSecondaryDeveceType allows it; otherwise the dialog it opens
	 * starts the swipe once closed.
	 */
	public void PosRunnable() {
		if (checkSecondaryDeveceType()) {
			setbuttonStatue();
		}
	}

	/**
	 * Returns false only when the terminal ID can be read or the last error is not -3999, and the
	 * device type is 3002; in that case it also shows PosSecondaryDeviceDialog on the UI thread.
	 * For example, a type-3002 device that answers deviceGetTermID returns false, so PosRunnable
	 * waits for the dialog's close listener.
	 */
	public Boolean checkSecondaryDeveceType() {

		Boolean b = Boolean.valueOf(true);
		String[] termId = new String[1];
		if ((_device.deviceGetTermID(termId))
				|| (_device.LastErrorCode() != -3999)) {
			if (_device.getDeviceType() == 3002) {
				b = Boolean.valueOf(false);
				runOnUiThread(new Runnable() {
					public void run() {
						mDeviceDialog = new PosSecondaryDeviceDialog(mActivity,
								new PosSecondaryDeviceDialog.OnClickCloseListener() {
									@Override
									public void click() {
										setbuttonStatue();
									}
								});
						mDeviceDialog.showDialog();
					}
				});
			}
		}
		return b;
	}

	public void setbuttonStatue() {
		ConnectionUtil.RequestNetInterfaceWithoutCheckClick(this, new SwipeCardRunnable());
	}

	@SuppressLint("DefaultLocale")
	private class SwipeCardRunnable implements Runnable {

		/**
		 * Runs the whole payment as one blocking sequence: read the terminal ID, connect to the
		 * main server, get the work key, send the encrypted payment to the device, then build the
		 * ChinaPay order. nRet carries the first failing code down to the single dispatch at the
		 * end and handlerObjString carries its message; each stage is nested under the previous
		 * one's success, so a failure skips the rest.
		 */
		public void run() {
			Message handlerMsg = _handler.obtainMessage();
			int nRet = 0;
			String handlerObjString = "";
			handlerMsg.what = 1;
			handlerMsg.obj = "正在连接服务器,请稍候...";
			_handler.sendMessage(handlerMsg);
			RefChinaPay resultRefChinaPay = new RefChinaPay();
			RefIccCreditPay resultRefIccCreditPay = new RefIccCreditPay();
			// Both are reset on every run; _bDevisconnect ends as 1002 when the terminal ID is
			// read, 1001 when the read fails with -3999, and 0 for other read failures.
			reLogin = 0;
			_bDevisconnect = 0;
			String[] termId = new String[1];
			if (!_device.deviceGetTermID(termId)) {
				LogHelper.i("call deviceGetTermID() error code: " + _device.LastErrorCode());
				handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
				nRet = _device.LastErrorCode();
				LogManager.uploadLogInfo("设备终端号获取","deviceGetTermID", String.valueOf(nRet),handlerObjString);
				if (nRet == -3999) {
					_bDevisconnect = 1001;
				}
			} else {
				_bDevisconnect = 1002;
				_devTermId = termId[0];

				// connectMainServer returns an array of result code, message and reLogin value,
				// which are read here by position.
				Object[] connectObject = new TddPayConnectServerUtils(NewBrushCardActivity.this, _networkJni).connectMainServer();

				nRet = (Integer) connectObject[0];
				handlerObjString = (String) connectObject[1];
				reLogin = (Integer) connectObject[2];

				if (nRet != 0) {
					LogManager.uploadLogInfo("连接应用服务器","connectMainServer", String.valueOf(nRet),handlerObjString);
				}

				NetworkJNIWrapper.getInstance().setWorkKeyDownloadedById(_devTermId);

				int nTermType = _device.getDeviceType();
				// A zero server result with a non-positive device type becomes code 9, which the
				// handler turns into a device disconnect and the term_disconnect dialog.
				if (nRet == 0 && nTermType <= 0) {
					nRet = 9;
				} else if (nRet == 0) {
					DeviceWorkKey resultDeviceWorkKey = new DeviceWorkKey();
					GetDeviceWorkKey mGetDeviceWorkKey = new GetDeviceWorkKey();
					// The clock dialog is shown only when the native layer reports no successful
					// key download; getDeviceWorkKey runs in either case, and its code and message
					// replace nRet and handlerObjString.
					if (!_networkJni.JudgeDownWorkKeySuccess()) {
						handlerMsg = _handler.obtainMessage();
						handlerMsg.what = 4;
						handlerMsg.obj = "正在请求工作密钥,请稍候...";
						handlerMsg.arg1 = 60;
						_handler.sendMessage(handlerMsg);
					}
					resultDeviceWorkKey = mGetDeviceWorkKey.getDeviceWorkKey(NewBrushCardActivity.this,nRet, handlerObjString,
							nTermType, _devTermId, _device);
					handlerObjString = resultDeviceWorkKey
							.getHandlerObjString();
					nRet = resultDeviceWorkKey.getnRet();
					if (nRet == 0) {
					handlerMsg = _handler.obtainMessage();
					handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
					handlerMsg.what = 10;
					handlerMsg.arg1 = 30;
					_handler.sendMessage(handlerMsg);
					// orderAmount is in fen; for example 1234 gives 12.34 and then "12.34", with
					// Locale.US keeping the dot as separator whatever the device locale.
					double orderAmountDouble = (double) orderAmount/100;
					String displayRMB = String.format(Locale.US, "%.2f", orderAmountDouble);
					byte[] outCmdData = new byte[32];
					// BulidPaymentCmd writes the command into outCmdData; sendEncryptPayment's
					// boolean and the trackData it fills are used right after the call, and any
					// PIN request it makes is forwarded to getPinInput.
					_device.BulidPaymentCmd(displayRMB, outCmdData);
					byte[] trackData = new byte[512];
					boolean paymentSent = false;
					if (!_device.sendEncryptPayment(outCmdData,
							new PinInputCallback() {
								@Override
								public void requestPinInput(String amount) {
									getPinInput(amount);
								}
							}, trackData)) {
						LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());
						handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
						nRet = _device.LastErrorCode();
						LogManager.uploadLogInfo("向设备发送支付指令","sendEncryptPayment", String.valueOf(nRet),handlerObjString);

						// Only error -3, or -3997 from a type-3004 device, gets one retry: the
						// work keys are downloaded again synchronously and the same command is
						// resent with the same buffers. Any other send error, or a failed retry,
						// leaves the device code in nRet.
						if ((-3 == nRet)
								|| ((-3997 == nRet) && (nTermType == 3004))) {
							// 重新下载工作密钥后再次发送支付指令
							handlerMsg = _handler.obtainMessage();
							handlerMsg.what = 4;
							handlerMsg.obj = "正在请求工作密钥,请稍候...";
							handlerMsg.arg1 = 60;
							// Each dialog update in the retry waits one second first; an interrupt
							// only prints the stack trace and the retry goes on.
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							_handler.sendMessage(handlerMsg);
							new GetDeviceWorkKey().downloadDeviceKeysSync();
							handlerMsg = _handler.obtainMessage();
							handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
							handlerMsg.what = 10;
							handlerMsg.arg1 = 30;
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							_handler.sendMessage(handlerMsg);
							if (!_device.sendEncryptPayment(outCmdData,
									new PinInputCallback() {
										@Override
										public void requestPinInput(String amount) {
											getPinInput(amount);
										}
									}, trackData)) {
								LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());
								handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(_device.LastErrorCode()));
								nRet = _device.LastErrorCode();
								LogManager.uploadLogInfo("向设备发送支付指令","sendEncryptPayment", String.valueOf(nRet),handlerObjString);
								
							} else {
								paymentSent = true;
							}
						} else {
							LogManager.uploadLogInfo("向设备发送支付指令","sendEncryptPayment", String.valueOf(nRet),handlerObjString);
						}
					} else {
						paymentSent = true;
					}
					if (paymentSent) {
						handlerMsg = _handler.obtainMessage();
						handlerMsg.obj = "正在请求支付,请稍后...";
						handlerMsg.what = 4;
						handlerMsg.arg1 = 45;
						_handler.sendMessage(handlerMsg);
						// decodeOutputBytes returns the length of the device output held in
						// trackData; only that many bytes are copied and sent on, so
						// byTrackData.length equals it.
						short secondOutDataLen = ByteUtil.decodeOutputBytes(trackData);
						byte[] byTrackData = new byte[secondOutDataLen];
						System.arraycopy(trackData, 0, byTrackData, 0, secondOutDataLen);
						LogHelper.i("--consumType---->" + consumType + "--orderAmount---->" + orderAmount);
						RefBuildChinaPayOrdId refBuildChinaPayOrdId = new RefBuildChinaPayOrdId();
						String remarkStr = "无";
						// The remark 无 is encoded as GBK and sent as a hex string; being one
						// two-byte GBK character, it gives four hex digits.
						String remarkStrCode = StringUtil.bytesToHexString(StringUtil.getBytesFromString(remarkStr, "gbk"));
						int nIccTrack2Len = 0;
						// A completed chip read sends its track-2 length and flag 1002; otherwise
						// the length stays 0 and the flag is 1001. The current account is passed
						// as both member arguments.
						if (_device.getIccComplete()) {
							nIccTrack2Len = _device.getIccTrack2Len();
							nRet = _networkJni.buildChinaPayOrdId(UserManager.getUser().getCurrentAccount(), UserManager.getUser().getCurrentAccount(),
									_devTermId, nTermType, orderAmount,consumType,byTrackData, byTrackData.length, rechargeOrderId, remarkStrCode, nIccTrack2Len, 1002,refBuildChinaPayOrdId);
						} else {
							nRet = _networkJni.buildChinaPayOrdId(UserManager.getUser().getCurrentAccount(),
									UserManager.getUser().getCurrentAccount(),_devTermId,nTermType,
									orderAmount,consumType,byTrackData, byTrackData.length, rechargeOrderId, remarkStrCode, nIccTrack2Len, 1001,refBuildChinaPayOrdId);
						}
						// A failing build code is made negative before it is mapped to a message,
						// then nRet is forced to 6 so the handler shows the one-button dialog; for
						// example 12 becomes -12, is looked up and logged, and ends as 6.
						if (nRet != 0) {
							if (nRet > 0) {
								nRet *= -1;
							}
							LogHelper.i("call buildChinaPayOrdId() error code: " + nRet);
							handlerObjString = ErrorCodeManager.escapeCode(String.valueOf(nRet));
							LogManager.uploadLogInfo("请求生成订单","buildChinaPayOrdId", String.valueOf(nRet),handlerObjString);
							nRet = 6;
						} else {
							// The page takes everything SignActivity needs: account, terminal,
							// amount, pay type, the trimmed track data and the two order IDs
							// returned in refBuildChinaPayOrdId.
							page = new SignPage();
							page.setStrMember(UserManager.getUser().getCurrentAccount());
							page.setStrSMember(UserManager.getUser().getCurrentAccount()); // 刷卡付款 用户账号和刷卡付款的账号 是一样的

							page.setStrTermId(_devTermId);
							page.setTermType(nTermType);
							page.setAmount(orderAmount);
							page.setTypePay(consumType);
							page.setTrackData(byTrackData);
							page.setRealPay(1);
							page.setStrMaxOrdId(refBuildChinaPayOrdId.GetMaxOrdId());
							page.setStrCpOrdId(refBuildChinaPayOrdId.GetCPOrdId());
							// Trade remark mapping: 1073 gives 1003, 1146 gives 1005, and any
							// other trade type gives 1001.
							if(TextUtils.equals(tradeType,"1073")){
								page.setTradeRemark("1003");
							}else if(TextUtils.equals(tradeType,"1146")){
								page.setTradeRemark("1005");
							}else{
								page.setTradeRemark("1001");
							}
						}
					}
					}
				}
			}
			// Final dispatch by nRet: -2203 sends 7, 6 sends 6, -3 sends -3, 9 sends 9, any other
			// nonzero code sends 3 with its message, and 0 sends 2 with bIsSign. For example, a
			// server result of -2203 ends in the update toast and the return to sign-in.
			handlerMsg = _handler.obtainMessage();
			if (nRet == -2203) {
				handlerMsg.what = 7;
				handlerMsg.obj = handlerObjString;
				_handler.sendMessage(handlerMsg);
			} else if (nRet == 6) {
				handlerMsg = _handler.obtainMessage();
				handlerMsg.what = 6;
				handlerMsg.obj = handlerObjString;
				_handler.sendMessage(handlerMsg);
			} else if (nRet == -3) {
				handlerMsg.what = -3;
				_handler.sendMessage(handlerMsg);
			} else if (nRet == 9) {
				handlerMsg.what = 9;
				_handler.sendMessage(handlerMsg);
			} else if (nRet != 0) {
				if (nRet == 6) {
					handlerMsg.what = 6;
					handlerMsg.obj = handlerObjString;
					_handler.sendMessage(handlerMsg);
				} else {
					handlerMsg.what = 3;
					handlerMsg.obj = handlerObjString;
					_handler.sendMessage(handlerMsg);
				}
			} else {
				handlerMsg.obj = Boolean.valueOf(bIsSign);
				handlerMsg.what = 2;
				_handler.sendMessage(handlerMsg);
			}
		}
		
		/**
		 * 安全键盘处理
		 * @param amount
		 */
		private void getPinInput(final String amount) {
			ApplicationContext.getUIHandler().post(new Runnable() {
				@Override
				public void run() {
					DialogUtil.dismissDialog();
					_device.getPinInput(amount);
				}
			});
		}
	}

	@SuppressLint("HandlerLeak")
	private class NotDeviceRchargeHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case -3:
					DialogUtil.dismissDialog();
					new IccErrorHandler().goToLoginActivity(NewBrushCardActivity.this);
					break;
				case 1:
					// 请求连接服务器
					DialogUtil.dismissDialogWithoutLimit();// 取消上次对话框
					DialogUtil.showLoadingDialogWithTextDown(NewBrushCardActivity.this,msg.obj.toString());
					break;
				case 2:
					// 进入签名页面
					DialogUtil.dismissDialogWithoutLimit();
					if (msg.obj != null) {
						boolean isSign = (Boolean) msg.obj;
						if (isSign) {
							startToNextActivity(SignActivity.class,new DataPacket[] { page });
						}
					}
					break;
				case 3:
					// 充值失败 返回
					DialogUtil.dismissDialogWithoutLimit();
					// Failures whose message is one of these two server-connection texts only
					// close the loading dialog; every other message goes to setDialogBtnOnclick.
					boolean b1 = "无法连接移动即时通讯通知服务器".equals(msg.obj.toString());
					boolean b2 = "无法连接移动即时通讯服务器".equals(msg.obj.toString());
					if (b1 || b2) {
					} else {
						setDialogBtnOnclick(NewBrushCardActivity.this, msg, null);
					}
					break;
				case 4:
					// 时钟框
					DialogUtil.dismissDialogWithoutLimit();// 取消上次对话框
					// A nonzero arg1, such as the 60 and 45 set by SwipeCardRunnable, picks the
					// clock dialog with that value; zero falls back to the plain loading dialog.
					if (msg.arg1 != 0) {
						DialogUtil.showClockLoadingDialog(NewBrushCardActivity.this,msg.obj.toString(), null, msg.arg1,null);
					} else {
						DialogUtil.showLoadingDialogWithTextDown(NewBrushCardActivity.this,msg.obj.toString());
					}
					break;
				case 6:
					//CP 生成订单接口错误时返回
					DialogUtil.dismissTipDialog();
					DialogUtil.dismissDialogWithoutLimit();// 取消上次对话框
					NewDialogUtil.showOneBtnDialog(NewBrushCardActivity.this, msg.obj.toString(), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NewDialogUtil.dismissDialog();
						}
					}, "确认", true);
					break;
				case 7:
					DialogUtil.dismissDialogWithoutLimit();// 取消上次对话框
					toastPlay("版本需要更新",NewBrushCardActivity.this);
					// Waits 1500 ms, then closes every activity through AppManager and opens the
					// sign-in activity by class name with the flavor's scheme; onTick does
					// nothing.
					CountDownTimer cdt = new CountDownTimer(1500, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
						}
						@Override
						public void onFinish() {
							AppManager.getAppManager().finishAllActivity();
							Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),"com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
							startActivity(intent);
							finish();
						}
					};
					cdt.start();
					break;
				case 9:
					DialogUtil.dismissDialog();
					// The device is disconnected before the term_disconnect dialog is shown; with
					// no device instance nothing is shown.
					if (_device != null) {
						_device.deviceDisconnect();
						NewDialogUtil.showOneBtnDialog(NewBrushCardActivity.this,getString(R.string.term_disconnect), null, "确认", true);
					}
					break;
				case 10:
					// 动画框
					DialogUtil.dismissDialog();
					DialogUtil.showLoadingDialogWithAnim(NewBrushCardActivity.this,msg.obj.toString());
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initReceiver, so no broadcast reaches this activity after
		// it is destroyed.
		unregisterReceiver(mReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are dropped; the rest go with requestCode and resultCode to
		// DeviceSingletonWrapper for _devAccessInterface.
		if(data!=null){
			DeviceSingletonWrapper.notifyDeviceConnectionState(
					requestCode, resultCode, data, _devAccessInterface);
		}
	}

	/**
	 * Decides what to do with the terminal linked now. With a readable ID: no bound terminal means
	 * bind this one, a matching ID means pay, and a different ID disconnects and shows a mismatch
	 * alert on the UI thread. With an unreadable ID it sets mAutoPay and, on the UI thread, starts
	 * a scan or an auto-connect to the bound terminal, so the CONNECTED broadcast runs this class
	 * again.
	 */
	private class DeviceConnectionRunnable implements  Runnable {
		private String mBoundTerminal;
		public DeviceConnectionRunnable(String boundTerminal){
			mBoundTerminal = boundTerminal;
		}
		@Override
		public void run() {
			LogHelper.w(TAG,"DeviceConnectionRunnable");
			String[] termId = new String[1];
			_device = DeviceSingleton.getInstance();
			if (_device.deviceGetTermID(termId)) {
				String curTerminal = termId[0];
				if(TextUtils.isEmpty(mBoundTerminal)){
					LogHelper.w(TAG,"去绑定设备");
					bindDevice(curTerminal);
				}else{
					if(curTerminal.equals(mBoundTerminal)){
						LogHelper.w(TAG,"已绑定 去支付");
						PosRunnable();
					}else{
						_device.deviceDisconnect();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								DialogManager.get(mActivity, OneOptionDialog.class).showAlert("当前连接设备与绑定设备不一致！", null);
							}
						});
					}
				}
			}else{
				LogHelper.i("call deviceGetTermID() error code: " + _device.LastErrorCode());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mAutoPay = true;
						if(TextUtils.isEmpty(mBoundTerminal)){
							Intent mIntent=new Intent(NewBrushCardActivity.this, DeviceScanningActivity.class);
							_device.startScanDevice(NewBrushCardActivity.this,mIntent);
						}else{
							_device.autoConnectDevice(NewBrushCardActivity.this,mBoundTerminal);
						}
					}
				});
			}
		}
	}

	public class DeviceConnectedReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			LogHelper.w(TAG,"onReceive");
			// mAutoPay is cleared before restarting, so one armed connection leads to exactly one
			// DeviceConnectionRunnable, and broadcasts that arrive while it is not armed are
			// ignored. The bound terminal is read fresh, so a binding made since the click is
			// seen.
			if(mAutoPay){
				LogHelper.w(TAG,"mAutoPay");
				mAutoPay = false;
				ConnectionUtil.RequestNetInterface(NewBrushCardActivity.this, new DeviceConnectionRunnable(UserManager.getUser().getStrBindTerminal()));
			}
		}
	}
}
