/*
 * Runs a card-reader payment for an order handed in by an external link. The incoming intent is
 * parsed for merchant and order ids. Reader connection broadcasts flow through `handler` into
 * setUi, which reads the terminal id and then asks the server for the order and its account. The
 * account is logged in over the native network layer, the device id is registered and keys are
 * fetched, and a tap on next runs the card swipe and order build on a worker thread. Three
 * handlers carry integer message codes back to the UI, and shared fields such as ordid,
 * terminalsId, memberno, _orderAmount and page pass data from step to step, so each step relies on
 * the earlier ones having filled them.
 */
package com.telsaren.TddPay.activity.test;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.thirdpay.TddPayExtensionWrapper;
import com.telsaren.TddPay.activity.thirdpay.ThirdPaySignActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.DeviceWorkKey;
import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.bean.ThirdPayInfo;
import com.telsaren.TddPay.bean.ThirdPayMixInfo;
import com.telsaren.TddPay.bean.ThirdPayOrderInfo;
import com.telsaren.TddPay.bean.UpdateUniqueId;
import com.telsaren.TddPay.bean.sign.SignInputInfo;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.common.update.UpdateUI;
import com.telsaren.TddPay.constant.AppVariable;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.ConnectReceiver;
import com.telsaren.TddPay.control.GetUserRegisterAndLoginInfo;
import com.telsaren.TddPay.control.RecordJPushRidPreference;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.control.ThreadPoolUtils;
import com.telsaren.TddPay.control.Version;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.device.IF_DeviceSingleton;
import com.telsaren.TddPay.nativeJNI.device.PinInputCallback;
import com.telsaren.TddPay.nativeJNI.network.RefBuildChinaPayOrdId;
import com.telsaren.TddPay.nativeJNI.network.RefChinaPay;
import com.telsaren.TddPay.nativeJNI.network.RefIccCreditPay;
import com.telsaren.TddPay.nativeJNI.network.RefLastVersion;
import com.telsaren.TddPay.nativeJNI.network.RefMemberInfo;
import com.telsaren.TddPay.nativeJNI.network.RefStayConnect;
import com.telsaren.TddPay.nativeJNI.network.wrapper.NetworkJNIWrapper;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.ThirdPayInfoSax;
import com.telsaren.TddPay.sax.ThirdPayTotalInfo;
import com.telsaren.push.service.VertokensService;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ClockLoadingDialog;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.GetDeviceWorkKey;
import com.telsaren.TddPay.util.GetVerifyDataTask;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IccErrorHandler;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.utils.ByteUtil;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.util.env.AppInfoUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.db.FileBusiness;

import java.util.Locale;

/**
 * scheme协议交易页面
 */
public class SchemeActivity extends BaseActivity {
	/**
	 * When a login error text equals the description looked up for this code under the
	 * member-login label, showUnlock offers the unlock dialog instead of a plain message.
	 */
	public static final int ERR_CODE_UNLOCK_IF_LOGIN_FAIL = -1013;// 需要账号解锁
	private Context mContext;
	/**
	 * One-slot out-parameter that _device.deviceGetTermID fills on a pool thread in setUi and that
	 * case 101 reads back on the UI thread; it stays null when the read fails, which case 101
	 * checks.
	 */
	private String[] devTermId = new String[1];
	/**
	 * Receives progress and outcome messages posted by SwipeCardRunnable through
	 * sendMessageAndUpdateThread.
	 */
	private NotDeviceRchargeHandler _handler;
	private TextView current_device_tv, order_name_tv, pay_money_tv, order_tv;
	private Button connect_device_btn, next_btn;
	/**
	 * Receives login progress from LoginRunnable: 1 start, 2 success, 3 error text, 4 state text.
	 */
	private LoginHandler loginHandler;
	private RelativeLayout connect_device_layout, order_layout;
	private DeviceConnect deviceConnect;
	private RecordPreferences preferences;

	/**
	 * Built by SwipeCardRunnable only after buildChinaPayOrdId succeeds, then handed to
	 * ThirdPaySignActivity by NotDeviceRchargeHandler case 2.
	 */
	private SignPage page;
	private String _cpOrderId;
	/**
	 * Amount in hundredths, parsed from the trade money; SwipeCardRunnable divides it by 100.0 for
	 * the device, so 1234 is shown as 12.34. It stays 0 when the trade money is empty.
	 */
	private int _orderAmount;

	/**
	 * Shared extension instance that parses the incoming order and is told when the payment is
	 * cancelled or fails.
	 */
	private TddPayExtensionWrapper _extension;

	/**
	 * Parsed from the order's consume type and passed as the pay type to buildChinaPayOrdId; it
	 * stays 0 when that field is empty.
	 */
	private int consumType;
	/**
	 * Request bean built fresh in findAccountInfo's getEncryptionParam from ordid, terminalsId and
	 * merId.
	 */
	private ThirdPayInfo mThirdPayInfo;
	private ThirdPayMixInfo mThirdPayMixInfo;
	private ThirdPayOrderInfo mThirdPayOrderInfo;
	private ThirdPayTotalInfo mThirdPayTotalInfo;

	/**
	 * Account taken from the order response; LoginRunnable logs in with it, showUnlock passes it
	 * on, and queryKeySuccess checks its form.
	 */
	private String memberno;
	private String orderName;

	/**
	 * Password from the order response; LoginRunnable copies it into hasHValue, and a null or
	 * empty value ends login with the password-error text.
	 */
	private String memberPassword;
	/**
	 * Password used for the login call and later stored on the history user in queryKeySuccess.
	 */
	private String hasHValue;
	/**
	 * Filled by the parse listener in initAndParse and sent with findAccountInfo.
	 */
	private String merId;
	/**
	 * Set from devTermId in setUi case 101 before findAccountInfo runs, and reused by LoginHandler
	 * for updateUniqueId.
	 */
	private String terminalsId;

	/**
	 * 连接状态
	 */
	private final int CONNECTED = 2;
	/**
	 * These values are the what codes `handler` passes to setUi, one per connection broadcast;
	 * setUi also handles 101, which must stay distinct from them.
	 */
	private final int DISCONNECTED = 0;
	private final int CONNECTING = 1;
	private final int CONNECTFAIL = 3;

	/**
	 * Set when login returns -2203; LoginHandler case 3 then opens the update screen unless
	 * UpdateUI.isShowedDialogActivity is set.
	 */
	private boolean isUpdate = false;
	/**
	 * True from login start (message 1) until success (message 2); state messages (4) reshow the
	 * loading dialog only while it holds.
	 */
	private boolean isRequest = false;
	private String ordid;
	private String orderAmount;
	/**
	 * Sent as msg.obj on a successful swipe; NotDeviceRchargeHandler case 2 opens the sign page
	 * only when it is true.
	 */
	private boolean bIsSign = true;
	private Thread mCurSwipeThread;
	/**
	 * Latest swipe worker thread; each run overwrites it, so an older run's
	 * sendMessageAndUpdateThread returns false and that run stops posting.
	 */
	public Thread mLastWorkerSwipeCardThread;
	/**
	 * Overwritten by getLastVersion after each login attempt.
	 */
	private int newVersion = 3;
	/**
	 * Set when the swipe countdown expires; the worker checks it after sendEncryptPayment returns
	 * and exits without posting anything.
	 */
	private boolean mNeedCancel = false;
	private RecordPreferences recordPreferences;
	/**
	 * Default that onCreate replaces with the stored country name; onStart picks the visitor
	 * account from it.
	 */
	private String countryName = "中国";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the stored country before onStart runs, since onStart picks the visitor account
		// from it.
		recordPreferences = RecordPreferences.getInstance(getApplication());
		countryName = recordPreferences.getCountryName();

		// The summary is filled here only when order id, amount and name are all non-empty by this
		// point; otherwise findAccountInfo fills the same views later.
		if (!TextUtils.isEmpty(ordid) && !TextUtils.isEmpty(orderAmount)
				&& !TextUtils.isEmpty(orderName)) {
			pay_money_tv.setText(JudgmentLegal.formatMoney("0.00", orderAmount,
					100.0));
			order_name_tv.setText(orderName);
			order_layout.setVisibility(View.VISIBLE);
			order_tv.setText(ordid);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// mContext must be set here because the handlers, dialogs and requests below all use it.
		mContext = this;
		loginHandler = new LoginHandler();
		_handler = new NotDeviceRchargeHandler();
		preferences = RecordPreferences.getInstance(mContext);
	}

	/**
	 * Keeps the connect button unclickable until the parse listener has delivered merchant and
	 * order ids, so scanning cannot start before findAccountInfo has an ordid and merId to send.
	 */
	private void initAndParse() {
		Intent intent = getIntent();
		_extension = TddPayExtensionWrapper.getInstance();
		_extension.initContext(this);
		connect_device_btn.setClickable(false);
		_extension.parseOrderData(intent,
				new TddPayExtensionWrapper.OnOrderDataParsedListener() {
					@Override
					public void OnOrderDataParsed(String mid, String orderId) {
						// The parsed ids are stored before the button is re-enabled, so any click
						// from here on has them in place.
						ordid = orderId;
						merId = mid;
						connect_device_btn.setClickable(true);
					}
				});
	}

	@Override
	protected void initUI() {
		super.initUI();
		// The layout is installed before the findViewById calls below, which would otherwise find
		// nothing.
		setCenterView(R.layout.activity_third_pay_order);
		hideTop();
		setTopText(getString(R.string.device_pay));
		connect_device_layout = (RelativeLayout) findViewById(R.id.connect_device_layout);
		connect_device_btn = (Button) findViewById(R.id.connect_device_btn);

		// 交易信息
		pay_money_tv = (TextView) findViewById(R.id.pay_money_tv);
		order_name_tv = (TextView) findViewById(R.id.order_name_tv);
		current_device_tv = (TextView) findViewById(R.id.current_device_tv);

		order_layout = (RelativeLayout) findViewById(R.id.order_layout);
		order_tv = (TextView) findViewById(R.id.order_tv);
		// 开始支付,生成订单
		next_btn = (Button) findViewById(R.id.next_btn);
		// Runs last in initUI because it needs connect_device_btn to be looked up already.
		initAndParse();
	}

	@Override
	protected void initListener() {
		super.initListener();
		// setOnClickListener makes a view clickable, so the state left by initAndParse is saved
		// and restored around it; without this, a tap could start scanning before the order data
		// is parsed.
		boolean parsed = connect_device_btn.isClickable();
		connect_device_btn.setOnClickListener(this);
		connect_device_btn.setClickable(parsed);
		// 返回按钮取消支付并退出
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The top-left button cancels any toast, reports the cancel with the current
				// device, then exits through AppManager.
				ConnectReceiver.cancelToast();
				_extension.notifyPaymentCancel(SchemeActivity.this, _device);
				AppManager.getAppManager().AppExit(mContext, false);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the connect button starts a device scan; other clicks go to the base class alone.
		if (v == connect_device_btn) {
			deviceScan();
		}
	}

	@Override
	protected void onStart() {
		// 游客登录
		if ("".equals(_global.GetCurrentAccount())
				|| _global.GetCurrentAccount() == null) {
			if (!TextUtils.isEmpty(countryName) && "中国".equals(countryName)) {
				_global.SetCurrentAccount("visitorAccount");
			} else if (!TextUtils.isEmpty(countryName)
					&& "柬埔寨".equals(countryName)) {
				_global.SetCurrentAccount("visitoraccount_KHM");
			} else {
				_global.SetCurrentAccount("visitorAccount");
			}
		}
		super.onStart();
		// 注册设备连接消息接收器
		deviceConnect = new DeviceConnect();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.telsaren.TddPay.CONNECTED");
		filter.addAction("com.telsaren.TddPay.CONNECTION");
		filter.addAction("com.telsaren.TddPay.DISCONNECT");
		filter.addAction("com.telsaren.TddPay.CONNECTFAIL");
		// From API 33 the flagged overload keeps broadcasts from other apps out; older versions
		// only have the two-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(deviceConnect, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(deviceConnect, filter);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Removes the receiver registered in onStart; connection broadcasts sent while stopped are
		// not seen.
		unregisterReceiver(deviceConnect);
	}

	/**
	 * scheme协议第三方支付
	 */
	private void findAccountInfo() {
		// Sends ordId, terminalsId and merId, so it must run only after setUi case 101 has stored
		// the terminal id. Code 551001 fills the order views and starts login; every other code
		// goes to loadFailed.
		new HttpRequest(mContext) {
			@Override
			public void responseXML(int retCode, String description,
					String strsignInfo) throws Exception {
				switch (retCode) {
				case 551001:
					mThirdPayOrderInfo = new ThirdPayInfoSax()
							.parseXML(strsignInfo);
					// When parsing yields null, nothing is shown and login never starts.
					if (mThirdPayOrderInfo != null) {
						// Hides the connect area and shows the top bar once order data exists.
						connect_device_layout.setVisibility(View.GONE);
						showTop();
						mThirdPayTotalInfo = mThirdPayOrderInfo
								.getmThirdPayTotalInfo();
						mThirdPayMixInfo = mThirdPayOrderInfo
								.getmThirdPayMixInfo();
						if (mThirdPayMixInfo != null) {
							pay_money_tv.setText(JudgmentLegal.formatMoney(
									"0.00", mThirdPayMixInfo.getTradeMoney(),
									100.0));
							order_name_tv.setText(mThirdPayMixInfo
									.getOrderName());
							if (!TextUtils.isEmpty(mThirdPayMixInfo
									.getConsumType())) {
								// Integer.valueOf runs only on non-empty text; a non-numeric value
								// throws NumberFormatException out of responseXML.
								consumType = Integer
										.valueOf(mThirdPayMixInfo
												.getConsumType());
							}
							if (!TextUtils.isEmpty(mThirdPayMixInfo
									.getTradeMoney())) {
								// For example, trade money "1234" becomes 1234 here, and the
								// device later displays it as "12.34".
								_orderAmount = Integer
										.valueOf(mThirdPayMixInfo
												.getTradeMoney());
							}
							// The server's order id replaces the one parsed from the intent and is
							// the one sent when building the payment order.
							ordid = mThirdPayMixInfo.getOrdId();
							order_layout.setVisibility(View.VISIBLE);
							order_tv.setText(ordid);
						}
						if (mThirdPayTotalInfo != null) {
							// The member number becomes the global current account before login,
							// replacing any visitor account set in onStart.
							memberno = mThirdPayTotalInfo.getMemberno();
							GlobalVariable.getInstance().SetCurrentAccount(
									memberno);
							memberPassword = mThirdPayTotalInfo
									.getMemberPassword();
						}
						// Login starts through ConnectionUtil with LoginRunnable. Without total
						// info, memberPassword stays null and LoginRunnable reports the
						// password-error text.
						ConnectionUtil.RequestNetInterface(mContext,
								new LoginRunnable()); // 登陆网络
					}
					break;
				default:
					loadFailed(description);
				}
			}

			@Override
			public String method() {
				return "findAccountInfo";
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				// The two name arrays list which bean fields HttpRequest sends; the bean is
				// rebuilt on each call, so it always carries the current ordid and terminalsId.
				mThirdPayInfo = new ThirdPayInfo();
				mThirdPayInfo.setOrdId(ordid);
				mThirdPayInfo.setTerminalsId(terminalsId);
				mThirdPayInfo.setMerId(merId);
				return new Object[] { "shopMall009",
						new String[] { "ordId", "terminalsId", "merId" },
						new String[] { "ordId", "terminalsId", "merId" },
						mThirdPayInfo };
			}

			@Override
			public void failured(String description) {
				// A failed request only shows the description; the flow stops here until the user
				// retries.
				NewDialogUtil.showOneBtnDialog(mContext, description, null,
						getString(R.string.sure), true);
			}
		}.startWebServerToHttp();
	}

	/**
	 * Dispatches every `handler` message: 0 to 3 come from DeviceConnect broadcasts, and 101 comes
	 * from the terminal-id worker started in the CONNECTED case.
	 */
	private void setUi(int connectResult) {
		switch (connectResult) {
		// When disconnected, the click listener is replaced by one that goes straight to
		// deviceScan.
		case DISCONNECTED:
			// 没有连接状态
			connect_device_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deviceScan();
				}
			});
			break;
		case CONNECTED:
			// 连接成功
			// 接着获取设备信息
			DialogUtil.showLoadingDialogWithTextDown(mContext,
					"正在获取设备信息，请稍候...");
			// 使用新的线程获取终端号
			ThreadPoolUtils.execute(new Runnable() {

				@Override
				public void run() {
					// The read is retried once on failure, and the log line below calls it again,
					// so devTermId ends up holding the result of the last call.
					if (!_device.deviceGetTermID(devTermId)) {
						_device.deviceGetTermID(devTermId);
					}
					LogHelper.i("_device.deviceGetTermID(devTermId):"
							+ _device.deviceGetTermID(devTermId));
					LogHelper.i("devTermId[0]:" + devTermId[0]);
					// For NEWLAND_BLE_DEVICE only the first 8 characters are kept. A non-empty id
					// shorter than 8 would make substring throw.
					if (IF_DeviceSingleton.NEWLAND_BLE_DEVICE == _device.getDeviceType()
							&& !TextUtils.isEmpty(devTermId[0])) {
						// 3003 设备请求时只取终端号前8位
						devTermId[0] = devTermId[0].substring(0, 8);
						LogHelper.i("FIX 3rd:devTermId[0]:" + devTermId[0]);
					}
					// Posting 101 brings the result back to the UI thread, where setUi case 101
					// handles it.
					handler.sendEmptyMessage(101);
				}
			});
			break;
		case CONNECTING:
			// 连接中，不做处理
			break;
		case CONNECTFAIL:
			// 连接失败
			connect_device_btn.setVisibility(View.VISIBLE);
			connect_device_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deviceScan();
				}
			});
			break;
		case 101:
			// A null id means every read failed; the user is told to reconnect and no order query
			// is made.
			if (devTermId[0] == null) {
				NewDialogUtil.showOneBtnDialog(mContext,
						"获取终端设备数据失败，请断开重新连接", null, "确定", true);
				return;
			}
			// 保存终端号并查询订单信息
			current_device_tv.setText(devTermId[0]);
			// terminalsId must be stored before findAccountInfo, because getEncryptionParam reads
			// it.
			terminalsId = devTermId[0];
			DialogUtil.dismissDialog();
			findAccountInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * 上传设备唯一标识与终端号，成功后查询秘钥
	 */
	private void updateUniqueId(final String uniqueId, final String terminalsId) {
		// Called by LoginHandler after login succeeds. It sends the app UUID and terminal id,
		// continues to queryKey on 551001, and shows the server description for any other code.
		new HttpRequest(this) {
			@Override
			public void responseXML(int retCode, String description,
					String strsignInfo) throws Exception {
				if (retCode == 551001) {
					queryKey();
				} else {
					NewDialogUtil.showOneBtnDialog(SchemeActivity.this,
							description, null, "确定", true);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				isCanNoDialogShow = true;
				UpdateUniqueId updateUniqueId = new UpdateUniqueId();
				updateUniqueId.setUniqueId(uniqueId);
				updateUniqueId.setTerminalsId(terminalsId);
				return new Object[] { "shopMall0010",
						new String[] { "uniqueId", "terminalsId" },
						new String[] { "uniqueId", "terminalsId" },
						updateUniqueId };
			}

			@Override
			public void failured(String description) {
				NewDialogUtil.showOneBtnDialog(SchemeActivity.this,
						description, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								TddPayExtensionWrapper.getInstance()
										.notifyPaymentFailed(
												SchemeActivity.this, _device);
								NewDialogUtil.dismissDialog();
							}
						}, "确定", true);
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				// Both close flags are forced to true, whatever values the caller passed.
				super.onclickByRuqestFail(true, true);
			}

			@Override
			public String method() {
				return "updateUniqueId";
			}
		}.startWebServerToHttp();
	}

	/**
	 * 根据设备号查询秘钥
	 */
	public void queryKey() {
		// Fetches the device keys through GetVerifyDataTask. Success records the login, builds
		// history data and arms next_btn; failure clears the stored terminal id and shows the
		// reason.
		new GetVerifyDataTask(SchemeActivity.this) {

			@Override
			public void queryKeySuccess() {
				super.queryKeySuccess();

				// 登录完成之后
				GetUserRegisterAndLoginInfo getUserRegisterAndLoginInfo = new GetUserRegisterAndLoginInfo(
						mContext, getMacAddress(),
						AppInfoUtil.getUUID(),
						"1002",
						_global.GetCurrentAccount());
				getUserRegisterAndLoginInfo.addAppAction();

				// 构造历史登录用户信息
				HistoryUser historyUser = new HistoryUser();
				historyUser.setUserName(_global.GetCurrentAccount());
				historyUser.setPassWord(hasHValue);
				historyUser.setbIsMemcht(_global.GetIsMemcht());
				historyUser.setnCertificateStatus(_global
						.GetCertificateStatus());
				historyUser.setnTerminaCount(_global.GetTerminaCount());
				historyUser.setnIsUserCertCard(_global.GetIsUserCertCard());
				historyUser.setStrMemberHeadImg(_global.GetMemberHeadImg());
				historyUser.setStrBindPhone(_global.GetBindPhone());
				historyUser.setStrBindTerminal(_global.GetBindTerminal());
				historyUser.setStrCurrentAccount(_global.GetCurrentAccount());
				// 存储用户头像的路径
				if (!TextUtils.isEmpty(_global.GetMemberHeadImg()))
					historyUser.setUserImgUrl(_global.GetMemberHeadImg());
				else
					historyUser.setUserImgUrl("");
				// An 11-character numeric memberno is marked "1002" and anything else "1001"; for
				// example "12345678901" gives "1002" and "abc123" gives "1001".
				if (JudgmentLegal.isNumeric(memberno) && memberno.length() == 11) {
					historyUser
							.setbIsUserNameLogin("1002");
				} else {
					historyUser
							.setbIsUserNameLogin("1001");
				}
				// 有推送rid时启动VertokensService
				if (!TextUtils.isEmpty(RecordJPushRidPreference.getInstance(
						mContext).getJPushRidInfo())) {
					Intent intentService = new Intent(mContext,
							VertokensService.class);
					intentService.putExtra("rid", RecordJPushRidPreference
							.getInstance(mContext).getJPushRidInfo());
					startService(intentService);
				}
				// 确定按钮生效
				next_btn.setBackgroundResource(R.drawable.bg_btn_money_receipt_next);
				next_btn.setTextColor(getResources().getColor(R.color.white));
				next_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// With a network connection, a device that has disconnected once is reset
						// and rescanned; otherwise SwipeCardRunnable starts. Without a network
						// connection, only a toast is shown.
						if (ConnectionUtil.isConn(mContext)) {
							if (isOnceDisconnected()) {
								setOnceDisconnected(false);
								_device.deviceDisconnect();
								deviceScan();// 进入到连接设备窗口让用户重试
							} else {
								ConnectionUtil.RequestNetInterface(mContext,
										new SwipeCardRunnable());
							}
						} else {
							toastPlay("您的网络状况不太好，请在网络较好的时候再次点击",
									mContext);
						}
					}
				});
				next_btn.setVisibility(View.VISIBLE);
			}

			@Override
			public void onQueryKeyStart() {
			}

			@Override
			public void OnFailed(String mDescription) {
				// The loading dialog is dismissed and, when _global is set, the stored terminal id
				// is cleared; the dialog button dismisses both dialog kinds.
				DialogUtil.dismissDialogWithoutLimit();
				if (_global != null) {
					RecordPreferences.getInstance(ApplicationContext.getContext())
							.setDeviceTerminalId("");
				}
				// 获取密钥失败，弹出提示信息
				NewDialogUtil.showOneBtnDialog(mContext, mDescription,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								NewDialogUtil.dismissDialog();
								DialogUtil.dismissDialog();
							}
						}, "确认", true, false);
			}

		}.queryHTTPKey();
	}

	/**
	 * 用户登陆
	 * 
	 */
	private class LoginHandler extends Handler {

		/**
		 * Because dispatchMessage is overridden, every message goes through this switch, including
		 * any posted with a callback.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// The loading dialog is shown first with empty text and then with the reading message,
			// and isRequest lets later state messages reshow it.
			case 1:
				LogHelper.i("Constant.START_MESSAGE", msg.obj.toString());
				// 提示正在登陆
				DialogUtil.showLoadingDialogWithTextDownLogin(mContext, "", "");
				DialogUtil.showLoadingDialogWithTextDownLogin(mContext,
						"正在读取信息...", "");

				isRequest = true;
				break;
			case 3:
				// Both dialog kinds are dismissed. The error text is shown unless an update is
				// pending and the update dialog has not been shown, in which case the update
				// screen opens.
				DialogUtil.dismissDialog();
				DialogUtil.dismissDialogWithoutLimit();
				if (!isUpdate || UpdateUI.isShowedDialogActivity) {
					LogHelper.i("Constant.ERROR_MESSAGE", msg.obj.toString());
					// The two connection-server texts are swallowed without any dialog.
					if (!"无法连接移动即时通讯通知服务器".equals(msg.obj.toString())
							&& !"无法连接移动即时通讯服务器".equals(msg.obj.toString())) {
						// 是否展示解锁按钮
						if (!showUnlock(SchemeActivity.this,
								msg.obj.toString(), memberno)) {
							NewDialogUtil.showOneBtnDialog(mContext,
									msg.obj.toString(), null, "我知道了", true);
						}
					}
				} else {
					// 需要进行升级
					Intent it = IntentBuilder.setIntent(null,
							FlavorSettings.getScheme(),
							"com.telsaren.TddPay.common.update.UpdateUI", null);
					// The update screen is opened as not forced.
					it.putExtra("isForceUpdate", false);
					startActivity(it);
				}
				break;
			case 2:
				// On success, the request flag and the recorded update time are reset, then the
				// device UUID and terminal id are registered.
				isRequest = false;
				AppVariable.getInstance().setRecordUpdateTime(0);
				LogHelper.i("Login success!!!");
				LogHelper.i("user" + _global.GetCurrentAccount());
				updateUniqueId(AppInfoUtil.getUUID(), terminalsId);
				break;

			case 4:
				LogHelper.i("Constant.STATE_MESSAGE", msg.obj.toString());
				// State text only reshows the loading dialog while a login is in progress.
				if (isRequest) {
					DialogUtil.showLoadingDialogWithTextDownLogin(mContext,
							"正在读取信息...", "");
				}
				break;
			}
		}
	}

	/**
	 * 
	 * 签名用户登陆
	 * 
	 */
	private class LoginRunnable implements Runnable {

		@SuppressLint("DefaultLocale")
		@Override
		public void run() {
			// Reports only through loginHandler: 1 at start, then 3 with error text or 2 on
			// success. error stays empty for the -2203 update case.
			String error = "";
			Message handlerMsg = loginHandler.obtainMessage();
			handlerMsg.obj = "正在登录，请稍候...";
			handlerMsg.what = 1;
			loginHandler.sendMessage(handlerMsg);
			// Native network state is cleared before a fresh connect; it is cleared again below
			// when the attempt fails.
			_networkJni.networkCleanup();
			Constant.VERSION = Version.getAppVersionName(mContext);
			String version = Version.getAppVersionName(mContext);
			LogHelper.i("Version:" + version);

			// hasHValue takes the password from the order response; null or empty skips every
			// server call and sends message 3 with the password-error text.
			hasHValue = memberPassword;
			int nRet = 0;
			RefLastVersion refLastVersion = new RefLastVersion();
			if ((hasHValue != null) && !("".equals(hasHValue))) {
				// The mobile disk of the encrypt machine.
				_networkJni.initDBFileDirectory(getStorageDirectory(mContext,
						Constant.NETWORK_ENCRYPT));
				nRet = _networkJni
						.connectLoginServer(
								URL.getLoginHost(),
								URL.getLoginPort(),
								URL.getMainHost(),
								URL.getMainPort(),
								memberno,
								hasHValue,
								2001,
								version,
								AppInfoUtil.getUUID(),
								"86",
								com.telsaren.TddPay.network.http.config.Constant.APP_ID);
				// The last-version value is read whether or not the connect succeeded.
				newVersion = _networkJni.getLastVersion(refLastVersion);
				if (nRet != 0) {
					// Positive codes are negated, so the checks and the error lookup always see
					// the negative form; for example 2203 becomes -2203, which marks an update.
					if (nRet > 0) {
						nRet = nRet * -1;
					}
					LogHelper.i("call connectLoginServer() error code: " + nRet);
					if (nRet == -2203) {
						isUpdate = true;
						LogHelper.i("App version updata!");
					} else {
						error = _global.GetErrorDescriptionForErrCode(mContext,
								"会员登录", nRet);
					}
				} else {
					LogHelper.i("Connect server success!");
					// Member info is fetched only after a successful connect, using the same
					// member number.
					RefMemberInfo revMemberInfo = new RefMemberInfo();
					nRet = _networkJni
							.getMemberInfo(
									memberno,
									"86",
									revMemberInfo);
					if (nRet != 0) {
						if (nRet > 0) {
							nRet = nRet * -1;
						}
						LogHelper
								.i("call getMemberInfo() error code: " + nRet);
						error = _global.GetErrorDescriptionForErrCode(mContext,
								"查询会员信息", nRet);
					} else {
						// The member data is copied into UserManager and into the global flags
						// that queryKeySuccess later stores in the history user.
						UserManager.getInstance().setUserFromJni(
								"86",
								revMemberInfo);
						// Only a member level of exactly 1 counts as a merchant.
						if (revMemberInfo.GetLeveMemcht() == 1) {
							_global.SetIsMemcht(true);
						} else {
							_global.SetIsMemcht(false);
						}
						_global.SetCurrentAccount(revMemberInfo.GetAccountName());
						_global.SetCertificateStatus(revMemberInfo
								.GetCertificateStatus());
						_global.SetTerminaCount(revMemberInfo.GetTerminaCount());
						_global.SetIsUserCertCard(revMemberInfo
								.GetIsUseCertCard());
						byte[] bytes = StringUtil.hexStringToBytes(revMemberInfo
								.GetSex());
						StringUtil.setBytesToString(bytes, "gbk");
						bytes = StringUtil.hexStringToBytes(revMemberInfo
								.GetCountry());
						StringUtil.setBytesToString(bytes, "gbk");
						bytes = StringUtil.hexStringToBytes(revMemberInfo
								.GetProvince());
						StringUtil.setBytesToString(bytes, "gbk");
						bytes = StringUtil.hexStringToBytes(revMemberInfo
								.GetCity());
						StringUtil.setBytesToString(bytes, "gbk");
						bytes = StringUtil.hexStringToBytes(revMemberInfo
								.GetSignStr());
						StringUtil.setBytesToString(bytes, "gbk");
						bytes = StringUtil.hexStringToBytes(revMemberInfo
								.GetNickName());
						StringUtil.setBytesToString(bytes, "gbk");

						// 会员头像 绑定手机号 绑定终端数
						_global.SetMemberHeadImg(revMemberInfo
								.GetMemberHeadImg());
						_global.SetBindPhone(revMemberInfo.GetBindPhone());
						_global.SetBindTerminal(revMemberInfo.GetBindTerminal());

						// When present, the account name replaces the value set above, lowercased
						// with English casing rules.
						if (!TextUtils.isEmpty(revMemberInfo.GetAccountName())) {
							_global.SetCurrentAccount(revMemberInfo
									.GetAccountName().toLowerCase(
											Locale.ENGLISH));
						}
						LogHelper.i("GlobalVariable->GetIsGraris: "
								+ Constant.ISGRARIS);
						LogHelper
								.i("GlobalVariable->GetIsMemcht: "
										+ _global.GetIsMemcht());
						LogHelper.i("GlobalVariable->GetCertificateStatus: "
								+ _global.GetCertificateStatus());
						LogHelper.i("GlobalVariable->GetTerminaCount: "
								+ _global.GetTerminaCount());
						LogHelper.i("GlobalVariable->GetIsUserCertCard: "
								+ _global.GetIsUserCertCard());

						LogHelper.i("GlobalVariable->GetMemberHeadImg: "
								+ _global.GetMemberHeadImg());
						LogHelper.i("GlobalVariable->GetBindPhone: "
								+ _global.GetBindPhone());
						LogHelper.i("GlobalVariable->GetBindTerminal: "
								+ _global.GetBindTerminal());
						LogHelper.i("GlobalVariable->GetCurrentAccountl: "
								+ _global.GetCurrentAccount());
						LogHelper.i("Get member information success!");
						_networkJni.cacheChatSrvDecoderTable();
						new RefStayConnect();
						FileBusiness.getConfidantCount();
					}
				}
				handlerMsg = loginHandler.obtainMessage();
				// Any non-zero result cleans up the native session and sends message 3; zero sends
				// message 2, which starts updateUniqueId.
				if (nRet != 0) {
					_networkJni.networkCleanup();
					handlerMsg.what = 3;
					handlerMsg.obj = error;
					loginHandler.sendMessage(handlerMsg);
				} else {
					handlerMsg.what = 2;
					loginHandler.sendMessage(handlerMsg);
				}
			} else {
				handlerMsg = loginHandler.obtainMessage();
				handlerMsg.what = 3;
				handlerMsg.obj = "密码错误，请重新输入";
				loginHandler.sendMessage(handlerMsg);
			}
		}
	}

	/**
	 * 签名交易
	 * 
	 */
	private class NotDeviceRchargeHandler extends Handler {
		/**
		 * Message codes from SwipeCardRunnable: 1 plain progress, 4 progress with arg1 as the
		 * timer value, 2 success with a Boolean, 3 generic error, 6 order-build error, 7 update, 9
		 * no device type, -3 back to login.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				DialogUtil.dismissDialogWithoutLimit();
				DialogUtil.showLoadingDialogWithTextDown(SchemeActivity.this,
						msg.obj.toString());
				break;
			case 3:
				DialogUtil.dismissDialogWithoutLimit();
				// The same two connection-server texts that LoginHandler ignores produce no dialog
				// here either.
				if (!"无法连接移动即时通讯通知服务器".equals(msg.obj.toString())
						&& !"无法连接移动即时通讯服务器".equals(msg.obj.toString())) {
					setDialogBtnOnclick(SchemeActivity.this, msg, null);
				}
				break;
			case -3:
				// Code -3 dismisses the dialog and hands off to IccErrorHandler, which opens the
				// login screen.
				DialogUtil.dismissDialog();
				IccErrorHandler iccErrorHandler = new IccErrorHandler();
				iccErrorHandler.goToLoginActivity(SchemeActivity.this);
				break;
			case 2:
				DialogUtil.dismissDialogWithoutLimit();
				// Invoke the class ThirdPaySignActivity to display the page of
				// sign.
				if (msg.obj != null) {
					// When the Boolean is true, the sign page opens with the built page; the
					// activity finishes either way, as long as obj was present.
					boolean isSign = (Boolean) msg.obj;
					if (isSign) {
						startToNextActivity(ThirdPaySignActivity.class,
								new DataPacket[] { page });
					}
					finish();
				}
				break;
			case 4:
				// Display dialog to tip.
				DialogUtil.dismissDialogWithoutLimit();
				// arg1 of 0 means an untimed loading dialog; any other value becomes the countdown
				// for a clock dialog.
				if (msg.arg1 == 0) {
					DialogUtil.showLoadingDialogWithTextDown(
							SchemeActivity.this, msg.obj.toString());
				} else {
					// Only the swipe prompt gets a stop listener. On expiry it toasts, reports a
					// failed payment, finishes, and sets mNeedCancel so the worker thread exits
					// once sendEncryptPayment returns.
					if (msg.obj != null
							&& getString(R.string.swiping_card_or_insert_card)
									.equals(msg.obj.toString())) {
						// Display dialog to tip user swiping card or inserting
						// card.
						DialogUtil.showClockLoadingDialogWithCallBack(
								SchemeActivity.this, msg.obj.toString(), null,
								msg.arg1, new ClockLoadingDialog.OnTimerStopListener() {

									@Override
									public void onTimerStop() {
										toastPlay("支付异常，请重新尝试",
												SchemeActivity.this);
										TddPayExtensionWrapper.getInstance()
												.notifyPaymentFailed(
														SchemeActivity.this,
														_device);
										finish();
										mNeedCancel = true;
									}
								});
					} else {
						DialogUtil.showClockLoadingDialog(SchemeActivity.this,
								msg.obj.toString(), null, msg.arg1, null);
					}
				}
				break;
			case 9:
				DialogUtil.dismissDialog();
				// Code 9 disconnects the device and shows the terminal-disconnect notice; nothing
				// happens when _device is null.
				if (_device != null) {
					_device.deviceDisconnect();
					NewDialogUtil.showOneBtnDialog(SchemeActivity.this,
							ApplicationContext.getString(R.string.term_disconnect), null, "确认",
							true);
				}
				break;

			case 7:
				// 需要进行升级
				DialogUtil.dismissDialogWithoutLimit();
				toastPlay("版本需要更新", SchemeActivity.this);
				// The timer runs for 1500 ms with 1000 ms ticks and does nothing on ticks; after
				// 1.5 s it closes every activity and opens the sign-in screen.
				new CountDownTimer(1500, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						// 关闭其他activity 进入登录界面
						AppManager.getAppManager().finishAllActivity();
						Intent intent = IntentBuilder.setIntent(null,
								FlavorSettings.getScheme(),
								"com.telsaren.TddPay.common.activity.sign.SignInActivity",
								null);
						startActivity(intent);
						finish();
					}
				}.start();

				break;
			case 6:
				// Both the tip dialog and the loading dialog are closed before the order-build
				// error is shown.
				DialogUtil.dismissTipDialog();
				DialogUtil.dismissDialogWithoutLimit();
				NewDialogUtil.showOneBtnDialog(SchemeActivity.this,
						msg.obj.toString(), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								NewDialogUtil.dismissDialog();
							}
						}, "确认", true);
				break;

			}
		}
	}

	/**
	 * 签名交易Runnable
	 * 
	 */
	private class SwipeCardRunnable implements Runnable {

		/**
		 * Called from PinInputCallback on the worker thread; it posts to the UI handler so the
		 * dialog is dismissed and the PIN prompt is shown on the main thread.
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

		/**
		 * Start time prefixed to every log line of this run, so lines from overlapping runs can be
		 * told apart.
		 */
		private long mBeginTime;

		@Override
		public void run() {
			// Registers this thread as the latest one, so any older run still working has its
			// later sendMessageAndUpdateThread calls refused.
			mLastWorkerSwipeCardThread = Thread.currentThread();
			mBeginTime = System.currentTimeMillis();
			Message handlerMsg = _handler.obtainMessage();
			handlerMsg.what = 1;
			handlerMsg.obj = "正在连接服务器,请稍候...";
			if (!sendMessageAndUpdateThread(handlerMsg))
				return;
			int nRet = -1;
			RefChinaPay refChinaPay = new RefChinaPay();
			RefIccCreditPay refIccCreditPay = new RefIccCreditPay();
			// The reconnect and disconnect markers are reset for each run, before the terminal id
			// is read.
			reLogin = 0;// 初始化重连值

			_bDevisconnect = 0;
			String[] termId = new String[1];
			String handlerObjString = "";

			// When the terminal id cannot be read, the device error code and its text go to the
			// final dispatch, and -3999 also marks _bDevisconnect as 1001.
			if (!_device.deviceGetTermID(termId)) {
				LogHelper.i("call deviceGetTermID() error code: "
						+ _device.LastErrorCode());
				handlerObjString = _global.GetErrorDescriptionForErrCode(
						SchemeActivity.this, "获取设备终端号",
						_device.LastErrorCode());
				nRet = _device.LastErrorCode();
				if (nRet == -3999) {
					_bDevisconnect = 1001;
				}
				LogHelper
						.e("CheckLog", mBeginTime
								+ ":_device.deviceGetTermID(termId)->false"
								+ " 设备终端号获取失败");
			} else {
				_bDevisconnect = 1002;
				_devTermId = termId[0];
				// Connect the main server.
				Object[] connectObject = new TddPayConnectServerUtils(
						SchemeActivity.this, _networkJni, _global)
						.connectMainServer();
				nRet = (Integer) connectObject[0];
				handlerObjString = (String) connectObject[1];
				reLogin = (Integer) connectObject[2];
				NetworkJNIWrapper.getInstance().setWorkKeyDownloadedById(_devTermId);
				int nTermType = _device.getDeviceType();
				// If the device type is not detected,
				// jumps out from the workflow.
				if (nTermType <= 0) {
					nRet = 9;
					LogHelper.e("CheckLog", mBeginTime
							+ ":未获取到设备类型时跳出");
				} else {
					DeviceWorkKey mDeviceWorkKey;
					GetDeviceWorkKey mGetDeviceWorkKey = new GetDeviceWorkKey();
					// Each break out of swipeFlow skips to the final dispatch with nRet and
					// handlerObjString as they stand at that moment.
					swipeFlow: {
						if (nRet != 0) {
							break swipeFlow;
						}
						// 请求工作密钥
						if (_networkJni.JudgeDownWorkKeySuccess() != true) {
							// 弹出Dialog 请求工作密钥,请稍候
							handlerMsg = _handler.obtainMessage();
							handlerMsg.what = 4;
							handlerMsg.obj = "正在请求工作密钥,请稍候...";
							handlerMsg.arg1 = 60;
							if (!sendMessageAndUpdateThread(handlerMsg))
								return;
							LogHelper.e("CheckLog", mBeginTime
									+ ":正在请求工作密钥,请稍候...");
						}
						mDeviceWorkKey = mGetDeviceWorkKey.getDeviceWorkKey(
								SchemeActivity.this, nRet, handlerObjString,
								nTermType, _devTermId, _device);
						handlerObjString = mDeviceWorkKey.getHandlerObjString();
						nRet = mDeviceWorkKey.getnRet();
						if (nRet != 0) {
							break swipeFlow;
						}
						handlerMsg = _handler.obtainMessage();
						handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
						handlerMsg.what = 4;
						handlerMsg.arg1 = 30;
						if (!sendMessageAndUpdateThread(handlerMsg))
							return;
						LogHelper.e("CheckLog", mBeginTime
								+ ":"
								+ getString(R.string.swiping_card_or_insert_card));
						// For example, 1234 becomes 12.34 and then "12.34"; Locale.US keeps a
						// period as the decimal separator whatever the phone's locale.
						double orderAmount = _orderAmount / 100.0;
						String displayRMB = String.format(Locale.US, "%.2f", orderAmount);
						// The command buffer takes the built payment command, and trackData
						// receives the card output whose length is decoded later.
						byte[] outCmdData = new byte[32];
						_device.BulidPaymentCmd(displayRMB, outCmdData);
						byte[] trackData = new byte[512];
						// Blocks until the card is read or the device fails; PIN requests during
						// the call go through getPinInput.
						boolean bRet = _device.sendEncryptPayment(outCmdData,
								new PinInputCallback() {

									@Override
									public void requestPinInput(String amount) {
										getPinInput(amount);

									}
								}, trackData);
						// When the countdown expired meanwhile, the UI has already reported
						// failure and finished, so the thread returns silently.
						if (mNeedCancel) {
							if (Constant.DEBUG_MODEL) {
								System.out
										.println(mBeginTime
												+ ":only Test Ver can see:SchemeActivity:通过标记停止刷卡线程");
							}
							return;
						}
						if (!bRet) {
							LogHelper.i("call sendEncryptPayment() error code: "
									+ _device.LastErrorCode());
							handlerObjString = _global
									.GetErrorDescriptionForErrCode(
											SchemeActivity.this, "收款指令",
											_device.LastErrorCode());
							nRet = _device.LastErrorCode();
							LogHelper.e("CheckLog", mBeginTime
									+ ":_device.sendEncryptPayment(outCmdData, trackData);->"
									+ bRet);
							// && binds tighter than ||, so this retry path runs for -3 on any
							// device type, but for -3997 only when the device type is
							// NEWLAND_BLE_NOKB_DEVICE.
							if ((nRet == -3) || (-3997 == nRet)
									&& (nTermType == IF_DeviceSingleton.NEWLAND_BLE_NOKB_DEVICE)) {
								// 3004 签到的话 -3997
								handlerMsg = _handler.obtainMessage();
								handlerMsg.what = 4;
								handlerMsg.obj = "正在请求工作密钥,请稍候...";
								handlerMsg.arg1 = 60;
								// An interrupted sleep is only printed; the retry goes on.
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if (!sendMessageAndUpdateThread(handlerMsg))
									return;
								new GetDeviceWorkKey().downloadDeviceKeysSync();
								handlerMsg = _handler.obtainMessage();
								handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
								handlerMsg.what = 4;
								handlerMsg.arg1 = 30;
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if (!sendMessageAndUpdateThread(handlerMsg))
									return;
								bRet = _device.sendEncryptPayment(outCmdData,
										new PinInputCallback() {

											@Override
											public void requestPinInput(
													String amount) {
												getPinInput(amount);
											}
										}, trackData);
								if (mNeedCancel) {
									if (Constant.DEBUG_MODEL) {
										System.out
												.println(mBeginTime
														+ ":only Test Ver can see:SchemeActivity:通过标记停止刷卡线程");
									}
									return;
								}
								// A second failure keeps the device's error code and text for the
								// final dispatch; there is no further retry.
								if (!bRet) {
									LogHelper
											.i("call sendEncryptPayment() error code: "
													+ _device
															.LastErrorCode());
									handlerObjString = _global
											.GetErrorDescriptionForErrCode(
													SchemeActivity.this,
													"收款指令",
													_device.LastErrorCode());
									nRet = _device.LastErrorCode();
								} else {
									handlerMsg = _handler.obtainMessage();
									handlerMsg.obj = "正在请求支付,请稍后...";
									handlerMsg.what = 4;
									handlerMsg.arg1 = 45;
									if (!sendMessageAndUpdateThread(handlerMsg))
										return;
									LogHelper.e("CheckLog", mBeginTime
											+ ":正在请求支付,请稍后...");
									// The track length is decoded from the output buffer, and
									// exactly that many bytes are copied out for the order
									// request.
									short trackLen = ByteUtil
											.decodeOutputBytes(trackData);
									byte[] byTrackData = new byte[trackLen];
									System.arraycopy(trackData, 0,
											byTrackData, 0, trackLen);
									int nPayType = consumType;
									// Invoke native to pay the order.
									LogHelper.i("--_orderAmount---->"
											+ _orderAmount);
									RefBuildChinaPayOrdId refBuildChinaPayOrdId = new RefBuildChinaPayOrdId();
									// The remark "无" is encoded as GBK and sent as hex text.
									String remarkStr = "无";
									String remarkStrCode = StringUtil
											.bytesToHexString(StringUtil
													.getBytesFromString(
															remarkStr, "gbk"));
									// A chip transaction sends the device's track-2 length with
									// 1002; otherwise 0 and 1001 are sent.
									if (_device.getIccComplete()) {
										// 如果交易成功后返回IC卡二磁道数据的长度
										int iccTrack2Len = _device
												.getIccTrack2Len();
										// 如果支付成功后返回是否使用IC卡完成
										int isICPay = 1002;
										// The current account is passed both as payer and as
										// second member.
										nRet = _networkJni
												.buildChinaPayOrdId(
														_global.GetCurrentAccount(),
														_global.GetCurrentAccount(), _devTermId,
														nTermType,
														_orderAmount,
														nPayType,
														byTrackData,
														byTrackData.length,
														ordid,
														remarkStrCode, iccTrack2Len,
														isICPay,
														refBuildChinaPayOrdId);
									} else {
										int iccTrack2Len = 0;
										int isICPay = 1001;
										nRet = _networkJni
												.buildChinaPayOrdId(
														_global.GetCurrentAccount(),
														_global.GetCurrentAccount(), _devTermId,
														nTermType,
														_orderAmount,
														nPayType,
														byTrackData,
														byTrackData.length,
														ordid, remarkStrCode, iccTrack2Len,
														isICPay,
														refBuildChinaPayOrdId);

									}
									// A failed build is negated, turned into text, and then forced
									// to 6, so the final dispatch sends message 6 with that text.
									if (nRet != 0) {
										if (nRet > 0) {
											nRet = nRet * -1;
										}
										LogHelper
												.i("call buildChinaPayOrdId() error code: "
														+ nRet);
										LogHelper.e("CheckLog", mBeginTime
												+ ":" + "buildChinaPayOrdId："
												+ nRet);

										handlerObjString = _global
												.GetErrorDescriptionForErrCode(
														SchemeActivity.this,
														"请求生成订单", nRet);
										nRet = 6;
									} else {
										// On success the sign page is filled from the account,
										// device, amount, pay type and track data, and both order
										// ids come from the native result.
										page = new SignPage();
										page.setStrMember(_global
												.GetCurrentAccount());
										page.setStrSMember(_global
												.GetCurrentAccount());
										page.setStrTermId(_devTermId);
										page.setTermType(nTermType);
										page.setAmount(_orderAmount);
										page.setTypePay(nPayType);
										page.setTrackData(byTrackData);
										page.setRealPay(1);
										page.setStrMaxOrdId(refBuildChinaPayOrdId
												.GetMaxOrdId());
										page.setStrCpOrdId(refBuildChinaPayOrdId
												.GetCPOrdId());
										_cpOrderId = refBuildChinaPayOrdId
												.GetMaxOrdId();
										LogHelper.i("_cpOrderId:" + _cpOrderId);
										LogHelper.e("CheckLog", mBeginTime
												+ ":" + "_cpOrderId:"
												+ _cpOrderId);
									}
								}
							}
						} else {
							// 刷卡等待
							handlerMsg = _handler.obtainMessage();
							handlerMsg.obj = "正在请求支付,请稍后...";
							handlerMsg.what = 4;
							handlerMsg.arg1 = 45;
							if (!sendMessageAndUpdateThread(handlerMsg))
								return;
							LogHelper.e("CheckLog", mBeginTime
									+ ":正在请求支付,请稍后...");
							short trackLen = ByteUtil
									.decodeOutputBytes(trackData);
							byte[] byTrackData = new byte[trackLen];
							System.arraycopy(trackData, 0, byTrackData, 0,
									trackLen);
							int nPayType = consumType;
							// Invoke native to pay the order.
							LogHelper
									.i("--_orderAmount---->" + _orderAmount);
							// 生成订单
							RefBuildChinaPayOrdId refBuildChinaPayOrdId = new RefBuildChinaPayOrdId();
							String remarkStr = "无";
							String remarkStrCode = StringUtil
									.bytesToHexString(StringUtil
											.getBytesFromString(remarkStr,
													"gbk"));
							if (_device.getIccComplete()) {
								// 如果交易成功后返回IC卡二磁道数据的长度
								int iccTrack2Len = _device.getIccTrack2Len();
								// 如果支付成功后返回是否使用IC卡完成
								int isICPay = 1002;
								nRet = _networkJni.buildChinaPayOrdId(
										_global.GetCurrentAccount(),
										_global.GetCurrentAccount(), _devTermId,
										nTermType, _orderAmount, nPayType,
										byTrackData, byTrackData.length, ordid,
										remarkStrCode, iccTrack2Len, isICPay,
										refBuildChinaPayOrdId);
							} else {
								// 如果交易成功后返回IC卡二磁道数据的长度
								int iccTrack2Len = 0;
								// 如果支付成功后返回是否使用IC卡完成
								int isICPay = 1001;
								nRet = _networkJni.buildChinaPayOrdId(
										_global.GetCurrentAccount(),
										_global.GetCurrentAccount(), _devTermId,
										nTermType, _orderAmount, nPayType,
										byTrackData, byTrackData.length, ordid,
										remarkStrCode, iccTrack2Len, isICPay,
										refBuildChinaPayOrdId);

							}
							if (nRet != 0) {
								if (nRet > 0) {
									nRet = nRet * -1;
								}
								LogHelper.i("call buildChinaPayOrdId() error code: "
										+ nRet);
								LogHelper.e("CheckLog", mBeginTime + ":"
										+ "buildChinaPayOrdId：" + nRet);

								handlerObjString = _global
										.GetErrorDescriptionForErrCode(
												SchemeActivity.this, "请求生成订单",
												nRet);
								nRet = 6;
							} else {
								page = new SignPage();
								page.setStrMember(_global.GetCurrentAccount());
								page.setStrSMember(_global.GetCurrentAccount());
								page.setStrTermId(_devTermId);
								page.setTermType(nTermType);
								page.setAmount(_orderAmount);
								page.setTypePay(nPayType);
								page.setTrackData(byTrackData);
								page.setRealPay(1);
								page.setStrMaxOrdId(refBuildChinaPayOrdId
										.GetMaxOrdId());
								page.setStrCpOrdId(refBuildChinaPayOrdId
										.GetCPOrdId());
								_cpOrderId = refBuildChinaPayOrdId
										.GetMaxOrdId();
								LogHelper.i("_cpOrderId:" + _cpOrderId);
								LogHelper.e("CheckLog", mBeginTime + ":"
										+ "_cpOrderId:" + _cpOrderId);
							}
						}
					}
				}
			}
			// Only the latest registered thread, or any thread when none is registered, sends a
			// final outcome.
			Thread nowThread = Thread.currentThread();
			LogHelper.e("CheckLog", mBeginTime + ":nowThread:" + nowThread
					+ ";mCurSwipeCardThread:" + mLastWorkerSwipeCardThread);
			if ((mLastWorkerSwipeCardThread == null)
					|| (nowThread == mLastWorkerSwipeCardThread)) {
				handlerMsg = _handler.obtainMessage();
				// -2203 goes to message 7, 6 to message 6 (and returns), -3 and 9 keep their
				// codes, other non-zero values go to message 3, and 0 goes to message 2 with
				// bIsSign.
				if (nRet == -2203) {
					handlerMsg.what = 7;
					handlerMsg.obj = handlerObjString;
					sendMessageAndUpdateThread(handlerMsg);
				} else if (nRet == 6) {
					handlerMsg = _handler.obtainMessage();
					handlerMsg.what = 6;
					handlerMsg.obj = handlerObjString;
					sendMessageAndUpdateThread(handlerMsg);
					return;
				} else if (nRet == -3) {
					handlerMsg.what = -3;
					sendMessageAndUpdateThread(handlerMsg);
				} else if (nRet == 9) {
					handlerMsg.what = 9;
					sendMessageAndUpdateThread(handlerMsg);
				} else if (nRet != 0) {
					if (nRet == 6) {
						handlerMsg.what = 6;
						handlerMsg.obj = handlerObjString;
						sendMessageAndUpdateThread(handlerMsg);
					} else {
						handlerMsg.what = 3;
						handlerMsg.obj = handlerObjString;
						sendMessageAndUpdateThread(handlerMsg);
					}
				} else {
					// Success carries bIsSign, which decides whether case 2 opens the sign page.
					handlerMsg.obj = bIsSign;
					handlerMsg.what = 2;
					sendMessageAndUpdateThread(handlerMsg);
				}
				LogHelper.e("CheckLog", mBeginTime + ":"
						+ "handlerMsg.what" + handlerMsg.what);
			}
		}

		/**
		 * 判断是否发送过消息，判断条件就是当前还没有线程，或者当前线程为最新创建的线程
		 * 
		 * @return 是否继续走流程为true，终止接下来的流程为false
		 */
		private boolean sendMessageAndUpdateThread(Message handlerMsg) {
			// With no registered thread the message is always sent; a thread other than the
			// registered one is refused, and the registered thread itself sends.
			if (mLastWorkerSwipeCardThread == null) {
				LogHelper
						.e("CheckLog",
								String.valueOf(handlerMsg.obj)
										+ ":1:mLastWorkerSwipeCardThread:"
										+ mLastWorkerSwipeCardThread);
				_handler.sendMessage(handlerMsg);
				return true;
			}
			if (Thread.currentThread() != mLastWorkerSwipeCardThread) {
				LogHelper
						.e("CheckLog",
								String.valueOf(handlerMsg.obj)
										+ ":2:mLastWorkerSwipeCardThread:"
										+ mLastWorkerSwipeCardThread);
				return false;
			}
			LogHelper
					.e("CheckLog",
							String.valueOf(handlerMsg.obj)
									+ ":3:mLastWorkerSwipeCardThread:"
									+ mLastWorkerSwipeCardThread);
			_handler.sendMessage(handlerMsg);
			return true;
		}
	}

	/**
	 * 登录被锁定时显示解锁提示，返回是否已显示
	 */
	public static boolean showUnlock(final BaseActivity context, String errStr,
			final String username) {
		// errStr is compared with the text looked up for the lock code under the member-login
		// label, so a null errStr simply returns false.
		boolean isShow = false;
		if (GlobalVariable.getInstance()
				.GetErrorDescriptionForErrCode(
						context.getResources().getString(R.string.member_login),
						ERR_CODE_UNLOCK_IF_LOGIN_FAIL).equals(errStr)) {
			isShow = true;
			// The wait button has no listener and only closes the dialog; the other button opens
			// the unlock screen for this username.
			NewDialogUtil.showTwoBtnTitle(context,
					context.getString(R.string.warm_tips),
					context.getString(R.string.unlock_description), null,
					context.getString(R.string.wait), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							startUnlockActivity(context, username);
						}
					}, context.getString(R.string.goto_unlock), false);
		}
		return isShow;
	}

	public static void startUnlockActivity(Context context, String username) {
		// The isPasswordErrorUnlock extra is put on the intent handed to IntentBuilder.setIntent,
		// and the intent it returns is the one started.
		Intent intent = new Intent();
		intent.putExtra("isPasswordErrorUnlock", true);
		SignInputInfo signInputInfo = new SignInputInfo(username, "86");
		intent = IntentBuilder.setIntent(
				intent,
				FlavorSettings.getInstance().getFileDirectoryName(),
				"com.telsaren.TddPay.common.activity.sign.SafetyVerifyActivity",
				signInputInfo);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// The extension is told about the cancel after the base class has handled the back press.
		super.onBackPressed();
		_extension.notifyPaymentCancel(this, _device);
	}

	/**
	 * 绑定设备时的要处理的广播接收器
	 * 
	 */
	private class DeviceConnect extends BroadcastReceiver {
		/**
		 * Each of the four actions maps to its what code on `handler`; the checks are independent,
		 * and at most one can match a given action.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.telsaren.TddPay.CONNECTED".equals(action)) { // 已连接
				handler.sendEmptyMessage(CONNECTED);

			}

			if ("com.telsaren.TddPay.CONNECTION".equals(action)) { // 连接中
				handler.sendEmptyMessage(CONNECTING);
			}

			if ("com.telsaren.TddPay.DISCONNECT".equals(action)) { // 断开连接
				handler.sendEmptyMessage(DISCONNECTED);
			}

			if ("com.telsaren.TddPay.CONNECTFAIL".equals(action)) { // 连接失败
				handler.sendEmptyMessage(CONNECTFAIL);
			}

		}
	}

	/**
	 * Built during construction, so the no-argument constructor binds it to the thread that
	 * creates the activity; every message goes to setUi with what as the state.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setUi(msg.what);
		};
	};
}
