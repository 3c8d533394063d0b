/*
 * Runs a card balance query and hands the result to Balance_The_Query_Results_Activity. The query
 * button either requests user info when no terminal is bound, or passes QueryCardRunnable to
 * ConnectionUtil.RequestNetInterface. The runnable connects to the server, reads the terminal ID,
 * obtains a work key, reads the card and calls the native IC or magstripe query. It reports
 * progress and the outcome to QueryCardHandler only through message codes. On success it fills the
 * shared bankCardBalance field, which the handler reads when it starts the result screen.
 */
package com.telsaren.TddPay.activity.total.pay.balancequery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.login.LoginActivity;
import com.telsaren.TddPay.bean.BankCard;
import com.telsaren.TddPay.bean.BankCardBalance;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.DeviceWorkKey;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.control.RecordUserBindInfoPreferences;
import com.telsaren.TddPay.control.RequestUserInfo;
import com.telsaren.TddPay.nativeJNI.network.RefIccSelect;
import com.telsaren.TddPay.nativeJNI.network.RefSelectCardMoney;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.GetDeviceWorkKey;
import com.telsaren.TddPay.util.IccErrorHandler;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.TddPayConnectServerUtils;
import com.telsaren.TddPay.utils.ByteUtil;
import com.telsaren.TddPay.utils.StringUtil;

/**
 * 余额查询
 */
@SuppressLint("DefaultLocale")
public class QueryBalanceActivity extends BaseActivity {
	private Button btnQuery;
	/**
	 * Bound to the looper of the thread that calls initData, and shared with QueryCardRunnable,
	 * which posts to it.
	 */
	private QueryCardHandler _handler;
	private RecordUserBindInfoPreferences userBindInfo;// 用户设备绑定信息缓存类
	/**
	 * Written by QueryCardRunnable just before it posts code 2, and read by the handler on that
	 * code.
	 */
	private BankCardBalance bankCardBalance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_total_querybalance);
		setBottomVisable(View.VISIBLE);
		setTopText(R.string.querybalance);
		btnQuery = (Button) findViewById(R.id.btn_query);
	}

	@Override
	protected void initData() {
		super.initData();
		_handler = new QueryCardHandler();
		userBindInfo = RecordUserBindInfoPreferences.getInstance(this);
	}

	@Override
	protected void initListener() {
		super.initListener();
		btnQuery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A blank bound terminal or a terminal count below one means the device binding is
				// not known yet, so user info is fetched instead of querying.
				if (JudgmentLegal.isNull(_global.GetBindTerminal()) || _global.GetTerminaCount() < 1) {
					new RequestUserInfo(QueryBalanceActivity.this, 1002).requestUserInfo();
				} else {
					ConnectionUtil.RequestNetInterface(QueryBalanceActivity.this, new QueryCardRunnable());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private class QueryCardRunnable implements Runnable {

		@Override
		@SuppressLint("DefaultLocale")
		public void run() {
			// Message code 1 shows a plain loading dialog with the connecting text.
			Message handlerMsg = _handler.obtainMessage();
			handlerMsg.what = 1;
			handlerMsg.obj = "正在连接服务器,请稍候...";
			_handler.sendMessage(handlerMsg);
			reLogin = 0;
			_bDevisconnect = 0;

			TddPayConnectServerUtils serverUtil = new TddPayConnectServerUtils(QueryBalanceActivity.this, _networkJni, _global);
			// connectMainServer returns a three-slot array: result code, message text and relogin
			// flag.
			Object[] connectObject = serverUtil.connectMainServer();
			int nRet = (int) connectObject[0];
			String handlerObjString = (String) connectObject[1];
			reLogin = (int) connectObject[2];

			String[] termId = new String[1];
			// This runs whatever the connect result was, so a device error here replaces nRet and
			// the message even after a successful connection.
			if (!_device.deviceGetTermID(termId)) {
				LogHelper.i("call deviceGetTermID() error code: " + _device.LastErrorCode());
				handlerObjString = _global.GetErrorDescriptionForErrCode(QueryBalanceActivity.this, "获取设备终端号", _device.LastErrorCode());
				nRet = _device.LastErrorCode();
				// Only a read failure with -3999 sets the flag to 1001; any successful read sets
				// it to 1002 below.
				if (nRet == -3999) {
					_bDevisconnect = 1001;
				}
			} else {
				_bDevisconnect = 1002;
				_devTermId = termId[0];
				// When JudgeDeviceRedownKey is false for this terminal, the native work-key state
				// is set with SetDownWorkKey(false).
				if (!_global.JudgeDeviceRedownKey(_devTermId)) {
					_networkJni.SetDownWorkKey(false);
				}
				int nTermType = _device.getDeviceType();// 查询终端类型
				// A connected session with a non-positive terminal type becomes code 9, which
				// makes the handler disconnect the device.
				if (nRet == 0 && nTermType <= 0) {
					nRet = 9;
				} else if (nRet == 0) {

					DeviceWorkKey mDeviceWorkKey = new DeviceWorkKey();
					GetDeviceWorkKey mGetDeviceWorkKey = new GetDeviceWorkKey();
					mGetDeviceWorkKey.handleNoAPPException(nRet, handlerObjString, handlerObjString, _device);// 判断是否有APP或获取失败处理
					// 判断工作密钥
					if (!_networkJni.JudgeDownWorkKeySuccess()) {

						// The work-key prompt (code 4 with arg1 60) is posted only when the native
						// layer reports that no work key has been downloaded yet.
						handlerMsg = _handler.obtainMessage();
						handlerMsg.what = 4;
						handlerMsg.obj = "正在请求工作密钥,请稍候...";
						handlerMsg.arg1 = 60;
						_handler.sendMessage(handlerMsg);
					}

					// The result replaces both nRet and the message, so any key failure skips the
					// card read and is reported at the end.
					mDeviceWorkKey = mGetDeviceWorkKey.getDeviceWorkKey(QueryBalanceActivity.this, nRet, handlerObjString,
							nTermType, _devTermId, _device);// 获取工作密钥
					handlerObjString = mDeviceWorkKey.getHandlerObjString();
					nRet = mDeviceWorkKey.getnRet();
					if (nRet == 0) {

					// 获取磁道信息
					handlerMsg = _handler.obtainMessage();
					// Code 4 with a non-zero arg1 makes the handler show a clock dialog, here with
					// 30.
					handlerMsg.what = 4;
					handlerMsg.obj = getString(R.string.swiping_card_or_insert_card);
					handlerMsg.arg1 = 30;
					_handler.sendMessage(handlerMsg);
					// The fixed 512-byte buffer receives the device output. Only the first
					// trackLen bytes, the length given by ByteUtil.decodeOutputBytes, are copied
					// out and sent to the server.
					byte[] trackData = new byte[512];
					if (!_device.sendEncryptSelect(null, trackData)) {
						LogHelper.i("call sendEncryptSelect() error code: " + _device.LastErrorCode());
						handlerObjString = _global.GetErrorDescriptionForErrCode(QueryBalanceActivity.this, "查询卡余额指令", _device.LastErrorCode());
						nRet = _device.LastErrorCode();
					} else {

						short trackLen = ByteUtil.decodeOutputBytes(trackData);
						byte[] byTrackData = new byte[trackLen];
						System.arraycopy(trackData, 0, byTrackData, 0, trackLen);

						handlerMsg = _handler.obtainMessage();
						handlerMsg.what = 4;
						handlerMsg.obj = "正在查询,请稍候...";
						_handler.sendMessage(handlerMsg);

						RefSelectCardMoney refSelectCardMoney = new RefSelectCardMoney();
						RefIccSelect refIccSelect = new RefIccSelect();
						// IC reads send the ICC serial number, the 55 region and the track-2
						// length along with the track data; otherwise the magstripe query sends
						// the track data alone.
						if (_device.getIccComplete()) {
							byte[] dataIccSN = _device.getIccSN();
							byte[] dataIcc55Region = _device.getIcc55Region();
							int nIccTrack2Len = _device.getIccTrack2Len();

							nRet = _networkJni.iccSelect(_global.GetCurrentAccount(), _devTermId, nTermType, byTrackData,
									byTrackData.length, nIccTrack2Len, dataIcc55Region, dataIccSN, refIccSelect);
							if (nRet != 0) {
								// Positive native codes are negated so every failure is negative.
								// For example 2203 becomes -2203 and triggers the update path, and
								// 3 becomes -3 and sends the user to login.
								if (nRet > 0) {
									nRet = -nRet;// 取相反数
								}
								LogHelper.i("call iccSelect() error code: " + nRet);
								handlerObjString = _global.GetErrorDescriptionForErrCode(QueryBalanceActivity.this, "请求查询余额", nRet);
							} else {
								LogHelper.i("refIccSelect->GetPAN: " + refIccSelect.GetPAN());
								LogHelper.i("refIccSelect->GetCardMoney: " + refIccSelect.GetCardMoney());
								// ErrInfo arrives as a hex string of GBK bytes and is decoded
								// before it is stored as the response description.
								byte[] byErrInfo = StringUtil.hexStringToBytes(refIccSelect.GetErrInfo());
								String errInfo = StringUtil.setBytesToString(byErrInfo, "gbk");
								LogHelper.i("refIccSelect->GetErrInfo: " + errInfo);

								bankCardBalance = new BankCardBalance();
								BankCard bankCard = new BankCard();
								bankCard.setCardNum(refIccSelect.GetPAN());
								bankCard.setCardMoney(refIccSelect.GetCardMoney());
								bankCardBalance.setRespDisc(errInfo);
								bankCardBalance.setBankCard(bankCard);

								nRet = 0;
							}
						} else {
							nRet = _networkJni.selectCardMoney(_global.GetCurrentAccount(), _devTermId, nTermType,
									byTrackData, byTrackData.length, refSelectCardMoney);
							if (nRet != 0) {
								if (nRet > 0) {
									nRet = -nRet;// 取相反数
								}
								LogHelper.i("call selectCardMoney() error code: " + nRet);
								handlerObjString = _global.GetErrorDescriptionForErrCode(QueryBalanceActivity.this, "请求查询余额", nRet);
							} else {
								LogHelper.i("refSelectCardMoney->GetPAN: " + refSelectCardMoney.GetPAN());
								LogHelper.i("refSelectCardMoney->GetCardMoney: " + refSelectCardMoney.GetCardMoney());
								byte[] byErrInfo = StringUtil.hexStringToBytes(refSelectCardMoney.GetErrInfo());
								String errInfo = StringUtil.setBytesToString(byErrInfo, "gbk");
								LogHelper.i("refSelectCardMoney->GetErrInfo: " + errInfo);

								bankCardBalance = new BankCardBalance();
								BankCard bankCard = new BankCard();
								bankCard.setCardNum(refSelectCardMoney.GetPAN());
								bankCard.setCardMoney(refSelectCardMoney.GetCardMoney());
								bankCardBalance.setRespDisc(errInfo);
								bankCardBalance.setBankCard(bankCard);

								nRet = 0;
							}
						}
					}
					}
				}
			}
			// The final code picks one handler message. -2203 maps to 7, -3 to -3 and 9 to 9. Any
			// other non-zero code maps to 3 with the message text, and zero maps to 2.
			handlerMsg = _handler.obtainMessage();
			if (nRet == -2203) {
				handlerMsg.what = 7;
				handlerMsg.obj = handlerObjString;
				_handler.sendMessage(handlerMsg);
			} else if (nRet == -3) {
				handlerMsg.what = -3;
				_handler.sendMessage(handlerMsg);
			} else if (nRet == 9) {
				handlerMsg.what = 9;
				_handler.sendMessage(handlerMsg);
			} else if (nRet != 0) {
				handlerMsg.what = 3;
				handlerMsg.obj = handlerObjString;
				_handler.sendMessage(handlerMsg);
			} else {
				handlerMsg.what = 2;
				_handler.sendMessage(handlerMsg);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private class QueryCardHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case -3:
				DialogUtil.dismissDialog();
				new IccErrorHandler().goToLoginActivity(QueryBalanceActivity.this);
				break;
			case 4:
				DialogUtil.dismissDialog();
				if (msg.arg1 != 0) {
					DialogUtil.showClockLoadingDialog(QueryBalanceActivity.this, msg.obj.toString(), null, msg.arg1, null);
				} else {
					DialogUtil.showLoadingDialogWithTextDown(QueryBalanceActivity.this, msg.obj.toString());
				}
				break;
			case 2:
				DialogUtil.dismissDialog();
				// The balance is passed on as a DataPacket, and this screen finishes so that Back
				// does not return to it.
				startToNextActivity(Balance_The_Query_Results_Activity.class, new DataPacket[] { bankCardBalance });
				finish();
				break;
			case 1:
				DialogUtil.dismissDialog();
				DialogUtil.showLoadingDialogWithTextDown(QueryBalanceActivity.this, msg.obj.toString());
				break;
			case 3:
				DialogUtil.dismissDialog();

				// An error dialog is skipped for two particular connection-failure texts; any
				// other text gets the standard button dialog.
				if (!"无法连接移动即时通讯通知服务器".equals(msg.obj.toString()) && !"无法连接移动即时通讯服务器".equals(msg.obj.toString())) {
					setDialogBtnOnclick(QueryBalanceActivity.this, msg, null);
				}
				break;
			case 9:
				DialogUtil.dismissDialog();
				// With no device object, nothing is disconnected and no dialog appears.
				if (_device != null) {
					_device.deviceDisconnect();
					NewDialogUtil.showOneBtnDialog(QueryBalanceActivity.this,
							MyApplication.getAppResources().getString(R.string.term_disconnect), null, "确定", true);
				}
				break;
			case 7:
				DialogUtil.dismissDialogWithoutLimit();
				toastPlay("版本需要更新", QueryBalanceActivity.this);
				// After the update toast, the 1500 ms timer lets it show before every activity is
				// finished and login is opened; onTick does nothing.
				new CountDownTimer(1500, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {

					}

					@Override
					public void onFinish() {
						AppManager.getAppManager().finishAllActivity();

						startToNextActivity(LoginActivity.class);
						finish();
					}
				}.start();

				break;
			default:
				break;
			}
		}
	}
}
