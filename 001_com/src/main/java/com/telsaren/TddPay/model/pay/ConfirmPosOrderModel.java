/*
 * Handles three steps before a POS order: a fee query, terminal binding and a device-connection
 * check. The fee query is a marked-deprecated HttpRequest subclass that parses a 551001 reply into
 * FindMemberPoundage and hands it to the listener. Binding is passed to BindTerminalByIdRequest.
 * The connection check runs ConnectDeviceRunnable through ConnectionUtil and reports through the
 * one SocketHandler the class owns, whose listener each call replaces.
 */
package com.telsaren.TddPay.model.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.FindMemberPoundage;
import com.telsaren.TddPay.constant.HandleValue;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.log.LogManager;
import com.telsaren.TddPay.model.BasicSocketRunnable;
import com.telsaren.TddPay.model.SocketHandler;
import com.telsaren.TddPay.nativeJNI.device.wrapper.DeviceSingletonWrapper;
import com.telsaren.TddPay.nativeJNI.network.wrapper.NetworkJNIWrapper;
import com.telsaren.TddPay.presenter.OnRequestListener;
import com.telsaren.TddPay.request.BindTerminalByIdRequest;
import com.telsaren.TddPay.sax.FindMemberPoundageSax;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ToastUtil;

public class ConfirmPosOrderModel {

	public static final String TAG = "ConfirmPosOrderModel";
	
	/**
	 * One handler is shared by every requestConnectDevice call, and setHandleListener replaces the
	 * previous listener each time.
	 */
	private SocketHandler mSocketHandler = new SocketHandler();
	//findMemberPoundage 查询会员手续费
	@Deprecated
	public void findMemberPoundage(Context ctx, final FindMemberPoundage findMemberPoundage , final OnRequestListener<? super FindMemberPoundage> listener) {
		// A null listener makes the whole call do nothing, and no request is sent.
		if(listener != null){
			new HttpRequest(ctx) {

				@Override
				public void responseXML(int respCode, String responseCode, String responseXml) throws Exception {
					// Only respCode 551001 is parsed. Any other code is logged and shown as a
					// toast with responseCode, and onFailed is not called in that branch.
					if (551001 == respCode) {
						FindMemberPoundage resultBean = new FindMemberPoundageSax().parseXML(responseXml);
						listener.onSuccess(resultBean, method());
					}else {
						LogManager.uploadLogInfo("findMemberPoundage", method(), String.valueOf(respCode), responseCode);
						ToastUtil.Show(responseCode, ctx);
					}
				}

				@Override
				public String method() {
					return "findMemberPoundage";
				}

				@Override
				public boolean isRSAEncry() {
					return false;
				}
				
				@Override
				public Object[] getEncryptionParam() {
					// The first element is the service code. The two arrays both list amount,
					// terminalId and realTime, and the last element is the bean passed in.
					return new Object[] { "shopMall2081",
							new String[] { "amount", "terminalId", "realTime" },
							new String[] { "amount", "terminalId", "realTime" },
							findMemberPoundage };
				}
				
				@Override
				public void failured(String responseCode) {
					// Used on the failure path reported by HttpRequest, separate from the
					// non-551001 branch above.
					listener.onFailed(responseCode, method());
				}
				
				@Override
				public void onclickByRuqestFail(boolean isWithFailureChecking, boolean isCloseCurrent) {
			        // Ignores the arguments it receives and always passes true for both flags.
			        super.onclickByRuqestFail(true, true);
				}
				
			}.startWebServerToHttp();
		}
		
	}
	/***
	 * 绑定终端（设备）
	 */
	public void bindTerminalById(Context ctx,String curTerminal,OnRequestListener<DataPacket> listener) {
		BindTerminalByIdRequest.bindTerminalById(ctx, curTerminal, listener);
	}

	public void requestConnectDevice(Activity ctx, Object obj, OnRequestListener<DataPacket> responseListener,
			SocketHandler.HandleListener handleListener) {
		// The listener must be set before the runnable starts, so that messages it posts reach the
		// current caller.
		mSocketHandler.setHandleListener(handleListener);
		ConnectionUtil.RequestNetInterface(ctx, new ConnectDeviceRunnable(ctx, mSocketHandler));
	}
	
	private class ConnectDeviceRunnable extends BasicSocketRunnable {

		public ConnectDeviceRunnable(Activity ctx, SocketHandler messageHandler) {
			super(ctx, messageHandler);
		}

		@Override
		protected void proc(NetworkJNIWrapper _networkJniWrapper, DeviceSingletonWrapper _deviceSingletonWrapper) {
			String curTerminal = _deviceSingletonWrapper.getTerminalId();
			// TextUtils.isEmpty covers both null and "", and both are treated as not connected.
			if (TextUtils.isEmpty(curTerminal)) {
				LogHelper.i(TAG, "call deviceGetTermID() error code: " + _deviceSingletonWrapper.getLastErrorCode());
				updateMsg(HandleValue.MSG_UNCONNECTED);
			} else {
				// The terminal id goes out with MSG_CONNECTED so the listener can use it, for
				// example as the curTerminal argument to bindTerminalById.
				updateMsg(HandleValue.MSG_CONNECTED, curTerminal );
			}
		}

		@Override
		protected boolean handleMsg(Message msg) {
			// Every message is accepted unchanged; no result code is remapped here.
			return true;

		}

	}
}
