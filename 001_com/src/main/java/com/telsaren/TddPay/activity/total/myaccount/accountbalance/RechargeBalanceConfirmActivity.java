/*
 * Shows a confirmation page for a balance recharge paid by card, then runs the card swipe and
 * builds the recharge order. receiveDataFromPrevious supplies a ToRechargeBean, and updateUi fills
 * the amount, time and account from it. On confirm, startRecharge checks terminal binding and
 * PosRunnable checks the device type. SwipeCardRunnable then connects to the server, reads the
 * terminal id and work key, and sends the payment command to the card device. It calls
 * buildChinaPayOrdId and fills page. Each outcome becomes an integer code in goto_swipecard_end,
 * and NotDeviceRchargeHandler turns it into dialogs, navigation to SignActivity or a return to
 * sign-in.
 */
package com.telsaren.TddPay.activity.total.myaccount.accountbalance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.total.pay.payment.SignActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.DeviceWorkKey;
import com.telsaren.TddPay.bean.ReceivePayMoney;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.SignPage;
import com.telsaren.TddPay.bean.ToRechargeBean;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.RequestUserInfo;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.device.PinInputCallback;
import com.telsaren.TddPay.nativeJNI.network.RefBuildChinaPayOrdId;
import com.telsaren.TddPay.nativeJNI.network.RefChinaPay;
import com.telsaren.TddPay.nativeJNI.network.RefIccCreditPay;
import com.telsaren.TddPay.nativeJNI.network.wrapper.NetworkJNIWrapper;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.CheckUtil;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.GetDeviceWorkKey;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IccErrorHandler;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.utils.ByteUtil;
import com.telsaren.TddPay.utils.StringUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.PosSecondaryDeviceDialog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 充值余额确认页
 * 
 */
public class RechargeBalanceConfirmActivity extends BaseActivity {
	
	
	private TextView mRechargeAccountTv;
	private TextView mMoneyTv;
	private TextView mPayWayTv;
	private TextView mTimeTv;
	private Button mConfirmPayBtn;
	/**
	 * Set to this in initData. Used as the context for dialogs, requests and the swipe pipeline.
	 */
	private Activity mContext;
	/**
	 * Set to this in initUI. Used only as the owner of the secondary-device dialog.
	 */
	private Activity mActivity;
	
	
	/**
	 * Created in initData. It is the only channel from SwipeCardRunnable and goto_swipecard_end
	 * back to the UI, keyed by msg.what codes -3, 1, 2, 3, 4, 5, 7 and 9.
	 */
	private NotDeviceRchargeHandler _handler;
	
	/**
	 * Filled only after buildChinaPayOrdId returns 0. Handler case 2 then passes it to
	 * SignActivity.
	 */
	private SignPage page;// 保存交易数据的结构体信息
	private ShopOrderDetails shopOrderDetails;
	/**
	 * Pay order id from toRechargeBean, passed to buildChinaPayOrdId.
	 */
	private String ordid;
	/**
	 * Holds the trade amount string from toRechargeBean, not an account. It is shown formatted and
	 * parsed into _orderAmount.
	 */
	private String account;
	private String cratetime;
	/**
	 * Receives GetMaxOrdId after a successful order build and is only logged here.
	 */
	private String _cpOrderId;
	/**
	 * Parsed from getChooseRechargeType. It is sent to buildChinaPayOrdId and stored in page.
	 */
	private int payType;
	/**
	 * Amount in cents. It stays 0 when account is not numeric.
	 */
	private int _orderAmount;
	/**
	 * 记录从收银台跳转过来的参数，item.getPa_ordleState()为0表recharge失败，为1表recharge成功，
	 * item.getPa_remark()为对应的提示信息
	 */
	private ReceivePayMoney item = null;
	private ToRechargeBean toRechargeBean = null;
	private String unionpayNo = null;//银联订单号
	private String activityType = "notdevPaymentSwip";
	/**
	 * Never changed in this class, so a successful swipe (what 2) always opens SignActivity.
	 */
	private boolean bIsSign = true;
	
	/**
	 * Built only for device type 3002. Closing it starts the swipe through setbuttonStatue.
	 */
	private PosSecondaryDeviceDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		// Must be set before checkSecondaryDeveceType, which builds the dialog with it.
		mActivity = this;
		setCenterView(R.layout.activity_recharge_balance_confirm);
		setTopText("确认信息");
		mRechargeAccountTv = (TextView) findViewById(R.id.recharge_account_tv);
		mMoneyTv = (TextView) findViewById(R.id.money_tv);
		mPayWayTv = (TextView) findViewById(R.id.pay_way_tv);
		mTimeTv = (TextView) findViewById(R.id.time_tv);
		mConfirmPayBtn = (Button) findViewById(R.id.confirm_pay_btn);
		// Reads toRechargeBean, so receiveDataFromPrevious must already have run.
		updateUi();
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		// Clicks reach the onClick override below, which reacts only to the confirm button.
		mConfirmPayBtn.setOnClickListener(this);
	}
	
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		// Only ToRechargeBean packets are kept. If several arrive, the last one wins.
		for(int i=0;i<dataLists.size();i++){
			Object o= dataLists.get(i);
			if(o instanceof ToRechargeBean){
				toRechargeBean = (ToRechargeBean) o;
			}
		}
	}

	/**
	 * 更新界面
	 */
	private void updateUi() {
		// Without a bean nothing can be shown, so a one-button dialog closes the page.
		if(toRechargeBean == null) {
			NewDialogUtil.showOneBtnDialog(this,"接收参数异常", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NewDialogUtil.dismissDialog();
					RechargeBalanceConfirmActivity.this.finish();
				}
			}, "关闭", true);
		} else {
			ordid = toRechargeBean.getPayOrdId();
			account = toRechargeBean.getTradeAmount();
			// Integer.parseInt throws NumberFormatException if the recharge type is not a number.
			payType = Integer.parseInt(toRechargeBean.getChooseRechargeType());
			cratetime = toRechargeBean.getRespTime();
			mMoneyTv.setText("￥" + JudgmentLegal.formatMoneyForState(account));
			// For example, "1000" gives _orderAmount 1000, shown later as 10.00. A non-numeric
			// value leaves _orderAmount at 0.
			if (JudgmentLegal.isNumeric(account)) {
				_orderAmount = Integer.valueOf(account);
			}

			mTimeTv.setText(cratetime);
			mRechargeAccountTv.setText(UserManager.getUser().getCurrentAccount());
			mPayWayTv.setText(getResources().getString(R.string.credit_card_payment));
		}
	};


    @Override
    protected void initData() {
        super.initData();
        mContext = this;
        // The handler must exist before any swipe, because SwipeCardRunnable posts to it first.
        _handler = new NotDeviceRchargeHandler();

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mConfirmPayBtn) {
            startRecharge();
        }
    }
	
	@Override
	public void setDialogBtnOnclick(Activity activity, Message msg,
			DataPacket dataPacket) {
		// The arg1 -1 branch needs a non-null dataPacket. Handler case 3 passes null, so swipe
		// errors always take the else branch.
		if (msg.arg1 == -1 && dataPacket != null) {
			ResultCheck.checkExcepNull(msg, dataPacket, activity);
		} else {
			// 1001 is set by SwipeCardRunnable when reading the terminal id fails with -3999.
			if (_bDevisconnect == 1001) {
				// 设备已经断开
				CheckUtil checkUtil = new CheckUtil();
				if (checkUtil.CheckTermina(this, _global)) {
					// 反复连接设备，直到设备存在，不存在就一直等待
					_device.autoConnectDevice(activity, _global.GetBindTerminal());
				}
			} else {
				// The final argument is true after a disconnect, false when reLogin is 1001, and
				// otherwise the inverse of RebuildOrderId.
				NewDialogUtil.showOneBtnDialog(activity, msg.obj.toString(),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								NewDialogUtil.dismissDialog();
								// On reLogin 1001, a connected device (status 2) is disconnected;
								// then the network is cleaned up, every activity is finished, and
								// sign-in opens. The calling activity is finished in every case.
								if (reLogin == 1001) {
									if (_device != null
											&& _device.deviceCheckConnectionStatus() == 2) {
										_device.deviceDisconnect();
									}
									_networkJni.networkCleanup();
									AppManager.getAppManager().finishAllActivity();
									Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
											"com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
									startActivity(intent);
									activity.finish();
								} else {
									// With neither reLogin 1001 nor RebuildOrderId set, the dialog
									// closes and the page stays open.
									if (RebuildOrderId) {
										activity.finish();
									}
								}
							}
						}, "确定", true, _bDevisconnect == 1001 ? true : ((reLogin == 1001) ? false : !RebuildOrderId));
			}
		}
	}

	/**
	 * 点击支付时发请求前的检查
	 */
	private void startRecharge() {

		// A fresh item on every press. onActivityResult and handler case 5 write the outcome into
		// it.
		item = new ReceivePayMoney();

		// 账户没绑定时引导账户绑定
		if (TextUtils.isEmpty(_global.GetBindTerminal()) || _global.GetTerminaCount() < 1) {
			// With no bound terminal or a terminal count below 1, user info is requested with code
			// 1002 and no swipe starts.
			new RequestUserInfo(mContext, 1002).requestUserInfo();
			return;
		}

		item.setPa_payWay(getString(R.string.credit_card_payment));

		// Starts the device check. The swipe itself runs only if that check allows it.
		PosRunnable();
	}

	/**
	 * 处理支付页面返回的支付结果
	 * 
	 * @param requestCode
	 *            请求码，10为支付结果
	 * @param resultCode
	 *            结果码
	 * @param data
	 *            返回的数据，pay_result为支付结果
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10:
			if (data != null) {
				int flag = 0;
				String responseDisc = "";
				String pay_result = data.getStringExtra("pay_result");

				// Maps the result to flag success→1, fail→2 and cancel→0. Any other value keeps
				// flag 0 with an empty remark.
				if (pay_result.equalsIgnoreCase("success")) {
					// 结果result = "success" 代表 支付成功
					flag = 1;
					responseDisc = "支付成功";
				} else if (pay_result.equalsIgnoreCase("fail")) {
					flag = 2;
					responseDisc = "支付失败，请重试";
				} else if (pay_result.equalsIgnoreCase("cancel")) {
					flag = 0;
					responseDisc = "用户取消支付";
				}
				// item may be null if the page returns here before startRecharge ever ran.
				if (item == null)
					item = new ReceivePayMoney();
				item.setPa_ordleState("" + flag);
				item.setPa_remark(responseDisc);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 请求商户订单号
	 */
	private void reqTradeTn() {
		HttpRequest request = new HttpRequest(this) {

			@Override
			public Object[] getEncryptionParam() {
				toRechargeBean.setUnionPayType("1080");
				return new Object[] { "shopMall105",
						new String[] { "ordId", "ordIdName", "tradeAmount", "consumType" },
						new String[] { "payOrdId", "ordIdName", "tradeAmount", "unionPayType" }, toRechargeBean };
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public String method() {
				return "reqTradeTn";
			}

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {

				LogHelper.i("test", "response===" + response);
				DialogUtil.dismissDialog();
				if (respCode == 551001) {
					ToRechargeBean rechargeBean = (ToRechargeBean) XmlUtil.getXmlObject(response, ToRechargeBean.class, "content");
					unionpayNo = rechargeBean.getUnionpayNo();// 商户订单号
				} else
					ResultCheck.showHttpExceptionByDialog(mContext, errorInfo, true, false);

			}

			@Override
			public void requestFinish() {
			}

			@Override
			public void onclickByRuqestFail(boolean isNoNeedCloseAhead, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(false, false);
			}

			@Override
			public void failured(String errorInfo) {
				ResultCheck.showHttpExceptionByDialog(mContext, errorInfo, true, true);
			}

			@Override
			public void start() {

			}

		};
		request.startRequestNoFastClick();
	}

	/**
	 * 当刷卡时Runnable
	 */

	public void PosRunnable() {
		// When the check returns false (type 3002), the swipe starts later from the dialog's close
		// click instead.
		if (checkSecondaryDeveceType()) {
			setbuttonStatue();
		}
	}

	public Boolean checkSecondaryDeveceType() {// 检测二代POS或者USB 返回true代表可进行支付
		String termId[] = new String[1];
		Boolean canPay = false;

		// With no device attached (-3999) payment is still allowed. SwipeCardRunnable then fails
		// reading the terminal id, sets _bDevisconnect to 1001, and setDialogBtnOnclick
		// reconnects.
		if (!_device.deviceGetTermID(termId) && _device.LastErrorCode() == -3999) {// 没有接设备
			canPay = true;
		} else {
			switch (_device.getDeviceType()) {
			case 3004:// USB POS
				canPay = true;
				break;
			// Returns false at once while the dialog is built on the UI thread.
			case 3002:
				canPay = false;
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dialog = new PosSecondaryDeviceDialog(mActivity, new PosSecondaryDeviceDialog.OnClickCloseListener() {
							@Override
							public void click() {
								setbuttonStatue();
							}
						});
						dialog.showDialog();
					}
				});
				break;

			default:
				canPay = true;
				break;
			}
		}
		return canPay;
	}

	public void setbuttonStatue() {
		ConnectionUtil.RequestNetInterface(mContext, new SwipeCardRunnable());
	}

	@SuppressLint("DefaultLocale")
	private class SwipeCardRunnable implements Runnable {

		/**
		 * Posted to the UI handler so the device's PIN entry starts on the main thread after the
		 * loading dialog is dismissed.
		 */
		private void getPinInput(final String amount) {
			// Call device PIN input interface to get PIN input in main thread.
			ApplicationContext.getUIHandler().post(new Runnable() {
				@Override
				public void run() {
					DialogUtil.dismissDialog();
					_device.getPinInput(amount);
				}
			});
		}

		@Override
		@SuppressLint("DefaultLocale")
		public void run() {
			// what 1 makes the handler replace any dialog with a plain loading dialog.
			Message handlerMsg = _handler.obtainMessage();
			handlerMsg.what = 1;
			handlerMsg.obj = "正在连接服务器,请稍候...";
			_handler.sendMessage(handlerMsg);

			String strRetDesc = "";
			int nRet = 0;
			int nTermType = 0;
			RefChinaPay respChinaPay = new RefChinaPay();
			RefIccCreditPay respIcPay = new RefIccCreditPay();

			// Reset on each run so flags from an earlier attempt do not steer setDialogBtnOnclick.
			reLogin = 0;
			_bDevisconnect = 0;

			// 1. 连接主服务器
			TddPayConnectServerUtils connectServerUtils = new TddPayConnectServerUtils(mContext, _networkJni, _global);
			// The result array holds Integer nRet, String description and Integer reLogin, cast in
			// that order.
			Object[] result = connectServerUtils.connectMainServer();
			nRet = (Integer) result[0];
			strRetDesc = (String) result[1];
			reLogin = (Integer) result[2];

			// A -1347 result or reLogin 1001 shows the other-login dialog and returns.
			// goto_swipecard_end is never reached on this path.
			if (nRet != -1347 && reLogin != 1001) {
				// 2. 取终端号
				String termId[] = new String[1];

				if (!_device.deviceGetTermID(termId)) {
					LogHelper.i("call deviceGetTermID() error code: " + _device.LastErrorCode());
					strRetDesc = _global.GetErrorDescriptionForErrCode(mContext, "获取设备终端号",
							_device.LastErrorCode());
					nRet = _device.LastErrorCode();
					// 设备断开
					if (nRet == -3999) {
						_bDevisconnect = 1001;
					}
				} else {
					// 1002 marks the device as present, so setDialogBtnOnclick shows a plain error
					// dialog instead of reconnecting.
					_bDevisconnect = 1002;
					_devTermId = termId[0];
					// 同步工作密钥使用
					NetworkJNIWrapper.getInstance().setWorkKeyDownloadedById(_devTermId);

					boolean needClose = false;

					nTermType = _device.getDeviceType();
					// If the server connect failed (nRet not 0), the remaining steps are skipped
					// and that error is reported. A non-positive terminal type becomes 9, and
					// handler case 9 then disconnects the device.
					if (nRet == 0 && nTermType <= 0) {
						nRet = 9;
					} else if (nRet == 0) {
						DeviceWorkKey workKey = new DeviceWorkKey();
						GetDeviceWorkKey mGetDeviceWorkKey = new GetDeviceWorkKey();
						// The key-download progress is shown only when keys are not yet marked
						// downloaded. A non-zero arg1 selects the clock loading dialog in handler
						// case 4.
						if (!_networkJni.JudgeDownWorkKeySuccess()) {
							handlerMsg = _handler.obtainMessage();
							handlerMsg.what = 4;
							handlerMsg.obj = "正在请求工作密钥,请稍候...";
							handlerMsg.arg1 = 60;
							_handler.sendMessage(handlerMsg);
						}
						// The returned nRet and message replace the current ones, and card reading
						// goes ahead only on 0.
						workKey = mGetDeviceWorkKey.getDeviceWorkKey(mContext, nRet, strRetDesc, nTermType, _devTermId,
								_device);
						strRetDesc = workKey.getHandlerObjString();
						nRet = workKey.getnRet();
						if (nRet == 0) {

						handlerMsg = _handler.obtainMessage();
						handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
						handlerMsg.what = 4;
						handlerMsg.arg1 = 30;
						_handler.sendMessage(handlerMsg);

						// _orderAmount is in cents, so 12345 becomes 123.45 and displayRMB is
						// "123.45", with a point whatever the default locale.
						double orderAmount = _orderAmount / 100.0;
						String displayRMB = String.format(Locale.US, "%.2f", orderAmount);

						// BulidPaymentCmd fills this 32-byte buffer. trackData receives up to 512
						// bytes of card data.
						byte[] outCmdData = new byte[32];
						_device.BulidPaymentCmd(displayRMB, outCmdData);

						byte[] trackData = new byte[512];
						if (!_device.sendEncryptPayment(outCmdData, new PinInputCallback() {
							@Override
							public void requestPinInput(String amount) {
								getPinInput(amount);
							}
						}, trackData)) {
							LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());
							strRetDesc = _global.GetErrorDescriptionForErrCode(mContext, "收款指令",
									_device.LastErrorCode());
							nRet = _device.LastErrorCode();

							// One retry happens after re-downloading device keys, either for -3 or
							// for -3997 on a type 3004 terminal. Any other error sets needClose
							// and skips order building.
							if (-3 == nRet || (-3997 == nRet && nTermType == 3004)) {
								handlerMsg = _handler.obtainMessage();
								handlerMsg.what = 4;
								handlerMsg.obj = "正在请求工作密钥,请稍候...";
								handlerMsg.arg1 = 60;
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								_handler.sendMessage(handlerMsg);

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
								_handler.sendMessage(handlerMsg);

								// A second failure keeps its own error code and stops the flow.
								if (!_device.sendEncryptPayment(outCmdData, new PinInputCallback() {
									@Override
									public void requestPinInput(String amount) {
										getPinInput(amount);
									}
								}, trackData)) {
									LogHelper.i("call sendEncryptPayment() error code: " + _device.LastErrorCode());
									strRetDesc = _global.GetErrorDescriptionForErrCode(mContext, "收款指令",
											_device.LastErrorCode());
									nRet = _device.LastErrorCode();
									needClose = true;
								}
							} else {
								needClose = true;
							}
						}

						// Reached both when the first send succeeds and when the retry succeeds.
						if (!needClose) {

							handlerMsg = _handler.obtainMessage();
							handlerMsg.obj = "正在请求操作,请稍候...";
							handlerMsg.what = 4;
							handlerMsg.arg1 = 45;
							_handler.sendMessage(handlerMsg);

							// decodeOutputBytes yields the real track length, and only that many
							// bytes are copied into byTrackData.
							short trackLen = ByteUtil.decodeOutputBytes(trackData);
							byte[] byTrackData = new byte[trackLen];
							System.arraycopy(trackData, 0, byTrackData, 0, trackLen);
							// 充值订单生成
							{
								LogHelper.i("--consumType---->" + payType + "--_orderAmount---->" + _orderAmount);
								RefBuildChinaPayOrdId refBuildChinaPayOrdId = new RefBuildChinaPayOrdId();

								// The remark "无" is sent as the hex of its GBK bytes.
								String remarkStr = "无";
								String remarkStrCode = StringUtil
										.bytesToHexString(StringUtil.getBytesFromString(remarkStr, "gbk"));
								int nIccTrack2Len = 0;
								// A completed IC read uses mode 1002 with the ICC track-2 length.
								// Otherwise mode 1001 is used with length 0.
								if (_device.getIccComplete()) {
									nIccTrack2Len = _device.getIccTrack2Len();
									// 生成充值的订单（IC卡）
									nRet = _networkJni.buildChinaPayOrdId(_global.GetCurrentAccount(),
											_global.GetCurrentAccount(), _devTermId, nTermType, _orderAmount, payType,
											byTrackData, byTrackData.length, ordid, remarkStrCode, nIccTrack2Len, 1002,
											refBuildChinaPayOrdId);
								} else {
									// 生成充值的订单
									nRet = _networkJni.buildChinaPayOrdId(_global.GetCurrentAccount(),
											_global.GetCurrentAccount(), _devTermId, nTermType, _orderAmount, payType,
											byTrackData, byTrackData.length, ordid, remarkStrCode, nIccTrack2Len, 1001,
											refBuildChinaPayOrdId);
								}
								// The error is made negative before looking up its description,
								// then replaced by 5. For example, 12 becomes -12 for the text,
								// and then handler case 5 marks item as failed.
								if (nRet != 0) {
									if (nRet > 0)
										nRet *= -1;
									LogHelper.i("call buildChinaPayOrdId() error code: " + nRet);
									strRetDesc = _global.GetErrorDescriptionForErrCode(mContext, "请求生成订单", nRet);
									nRet = 5;
								} else {
									{
										page = new SignPage();
										page.setStrMember(_global.GetCurrentAccount());
										page.setStrSMember(_global.GetCurrentAccount());

										page.setStrTermId(_devTermId);
										page.setTermType(nTermType);
										page.setAmount(_orderAmount);
										page.setTypePay(payType);
										page.setTrackData(byTrackData);
										page.setRealPay(1);
										page.setStrMaxOrdId(refBuildChinaPayOrdId.GetMaxOrdId());
										// The CP order id comes from GetCPOrdId, while _cpOrderId
										// below takes GetMaxOrdId.
										page.setStrCpOrdId(refBuildChinaPayOrdId.GetCPOrdId());
										// 充值是1003
										page.setTradeRemark("1003");
									}

									_cpOrderId = refBuildChinaPayOrdId.GetMaxOrdId();
									LogHelper.i("_cpOrderId:" + _cpOrderId);
									nRet = 0;

								}
							}
						}
						}
					}
				}
			} else {
				// Reached for -1347 or reLogin 1001, where the other-login dialog replaces the
				// normal result handling.
				DialogUtil.dismissDialog();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						NewDialogUtil.otherLogin(RechargeBalanceConfirmActivity.this, "1002");
					}
				});
				return;
			}
			// nRet and strRetDesc hold the last step that ran. 0 means the order was built and
			// page is ready.
			goto_swipecard_end(nRet, strRetDesc, nTermType, null, respChinaPay, respIcPay);
		}

	}

	/**
	 * Maps nRet to a handler code: -2203→7, 5→5, -3→-3 and 9→9. Any other non-zero value becomes 3
	 * with its text, and 0 becomes 2, carrying bIsSign.
	 */
	private void goto_swipecard_end(int nRet, String strRetDesc, int nTermType, String termId[],
			RefChinaPay respChinaPay, RefIccCreditPay respIcPay) {
		Message handlerMsg = _handler.obtainMessage();
		if (nRet == -2203) {
			handlerMsg.what = 7;
			handlerMsg.obj = strRetDesc;
			_handler.sendMessage(handlerMsg);
		} else if (nRet == 5) {
			handlerMsg.what = 5;
			handlerMsg.obj = strRetDesc;
			_handler.sendMessage(handlerMsg);
		} else if (nRet == -3) {
			handlerMsg.what = -3;
			_handler.sendMessage(handlerMsg);
		} else if (nRet == 9) {
			handlerMsg.what = 9;
			_handler.sendMessage(handlerMsg);
		} else if (nRet != 0) {
			handlerMsg.what = 3;
			handlerMsg.obj = strRetDesc;
			_handler.sendMessage(handlerMsg);
		} else {
			handlerMsg.obj = bIsSign;
			handlerMsg.what = 2;
			_handler.sendMessage(handlerMsg);
		}

	}

	@SuppressLint("HandlerLeak")
	private class NotDeviceRchargeHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// Also reached when the key-refresh retry still fails with -3.
			case -3:
				DialogUtil.dismissDialog();
				new IccErrorHandler().goToLoginActivity(mContext);
				break;
			case 1:
				DialogUtil.dismissDialog();
				DialogUtil.showLoadingDialogWithTextDown(mContext, msg.obj.toString());
				break;
			case 2:
				DialogUtil.dismissDialog();
				// Finishes this page after opening SignActivity, so the confirmation page is not
				// returned to.
				if (msg.obj != null) {
					boolean isSign = (Boolean) msg.obj;
					if (isSign) {
						startToNextActivity(SignActivity.class, new DataPacket[] {page });
					}
					finish();
				}
				break;
			case 3:
				DialogUtil.dismissDialog();
				// These two server-unreachable messages close the loading dialog without showing
				// any error.
				if (!"无法连接移动即时通讯通知服务器".equals(msg.obj.toString()) && !"无法连接移动即时通讯服务器"
						.equals(msg.obj.toString())) {
					setDialogBtnOnclick(RechargeBalanceConfirmActivity.this, msg, null);
				}
				break;
			case 4:
				DialogUtil.dismissDialog();
				// arg1 non-zero is 30, 45 or 60 in this class. Zero would fall back to the plain
				// loading dialog.
				if (msg.arg1 != 0) {
					DialogUtil.showClockLoadingDialog(mContext, msg.obj.toString(), null, msg.arg1, null);
				} else {
					DialogUtil.showLoadingDialogWithTextDown(mContext, msg.obj.toString());
				}
				break;
			case 5:
				// item was created by startRecharge before the swipe began, so it is set here only
				// when the user confirms.
				NewDialogUtil.showOneBtnDialog(mContext, msg.obj.toString(), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtil.dismissDialog();
								item.setPa_ordleState("0");
								item.setPa_remark("刷卡充值失败，请重新充值");
							}
						}, "确定", true);
				break;
			case 7:
				DialogUtil.dismissDialogWithoutLimit();
				toastPlay("版本需要更新", mContext);
				// After about 1.5 seconds every activity is finished and sign-in opens. The 1000
				// ms ticks do nothing.
				new CountDownTimer(1500, 1000) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						AppManager.getAppManager().finishAllActivity();
						Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(),
								"com.telsaren.TddPay.common.activity.sign.SignInActivity", null);
						startActivity(intent);
						finish();
					}
				}.start();
				break;
			case 9:
				DialogUtil.dismissDialog();
				// If _device is null, only the loading dialog is dismissed and nothing is shown.
				if (_device != null) {
					_device.deviceDisconnect();
					NewDialogUtil.showOneBtnDialog(mContext, ApplicationContext.getString(R.string.term_disconnect),
							null, "确定", true);
				}
				break;
			default:
				break;
			}
		}

	}
	
}
