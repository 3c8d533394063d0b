/*
 * Handles the receipt screen's two server calls. findMemberNoInfoByPos sends an HttpRequest whose
 * service code depends on whether this is the first entry to the screen. It parses a 551001 reply
 * with FindMemberNoInfoByPosSax and reports any other result to the listener's onFailed.
 * requestBuildOrder sets the listener on the shared SocketHandler and runs BuildOrderRunnable2
 * through ConnectionUtil. That runnable connects to the main server, builds the order through the
 * JNI wrapper, and remaps result codes in handleMsg.
 */
package com.telsaren.TddPay.model.pay;

import android.app.Activity;
import android.os.Message;

import com.telsaren.TddPay.bean.FindMemberNoInfoByPos;
import com.telsaren.TddPay.constant.HandleValue;
import com.telsaren.TddPay.log.LogManager;
import com.telsaren.TddPay.model.BasicSocketRunnable;
import com.telsaren.TddPay.model.SocketHandler;
import com.telsaren.TddPay.nativeJNI.device.wrapper.DeviceSingletonWrapper;
import com.telsaren.TddPay.nativeJNI.network.wrapper.BuildLakalaOrdIdBean;
import com.telsaren.TddPay.nativeJNI.network.wrapper.ConnectMainServerBean;
import com.telsaren.TddPay.nativeJNI.network.wrapper.NetworkJNIWrapper;
import com.telsaren.TddPay.presenter.OnRequestListener;
import com.telsaren.TddPay.sax.FindMemberNoInfoByPosSax;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.HttpRequest;

public class MoneyReceiptModel {
	/**
	 * Owned by this model. The runnables post to it, and each requestBuildOrder call replaces its
	 * listener.
	 */
	private SocketHandler mSocketHandler = new SocketHandler();

	/**
	 * A null listener means no request is made at all.
	 */
	public void findMemberNoInfoByPos(Activity ctx, final boolean isFirstTimeEnterMoneyReceipt,final OnRequestListener<? super FindMemberNoInfoByPos> listener) {
		//如果传递的是null那就不做事情
		if (listener != null) {
			// http 请求
			new HttpRequest(ctx) {

				@Override
				public void responseXML(int respCode, String responseCode, String responseXml) throws Exception {
					// Only 551001 is parsed. Other codes are logged and reported to the listener
					// as failures, with no toast.
					if (551001 == respCode) {
						FindMemberNoInfoByPos resultBean = new FindMemberNoInfoByPosSax().parseXML(responseXml);
						listener.onSuccess(resultBean, method());
					}else {

						LogManager.uploadLogInfo("findMemberNoInfoByPos", method(), String.valueOf(respCode), responseCode);
						listener.onFailed(responseCode, method());
					}
				}

				@Override
				public String method() {
					return "findMemberNoInfoByPos";
				}

				@Override
				public boolean isRSAEncry() {
					return false;
				}

				@Override
				public Object[] getEncryptionParam() {
					// true selects shopMall2079New and false selects shopMall2079. The other three
					// slots are null, so no fields or bean are passed.
					if (isFirstTimeEnterMoneyReceipt){
						return new Object[] { "shopMall2079New", null, null, null };
					}else {
						return new Object[] { "shopMall2079", null, null, null };
					}
				}
				
				@Override
				public void failured(String responseCode) {
					// Transport failures reach onFailed here, just as non-551001 codes do above,
					// so the listener has one failure path.
					listener.onFailed(responseCode, method());
				}
				
				@Override
				public void onclickByRuqestFail(boolean isWithFailureChecking, boolean isCloseCurrent) {
			        // Always forces both flags to true, whatever the caller passes.
			        super.onclickByRuqestFail(true, true);
				}
				
			}.startWebServerToHttp();
		}
		
	}

	
	/**建立拉卡拉订单*/
	public void requestBuildOrder(Activity ctx, BuildLakalaOrdIdBean bean, SocketHandler.HandleListener handleListener){
		// Set before the runnable starts, so its first message, what 1, goes to this caller's
		// listener.
		mSocketHandler.setHandleListener(handleListener);
		ConnectionUtil.RequestNetInterface(ctx, new BuildOrderRunnable2(ctx, bean, mSocketHandler)); // "服务器交互交易"
	}
	
	public class BuildOrderRunnable2 extends BasicSocketRunnable{

		private BuildLakalaOrdIdBean mBean;
		
		public BuildOrderRunnable2(Activity ctx, BuildLakalaOrdIdBean bean, SocketHandler messageHandler) {
			super(ctx , messageHandler);
			this.mBean = bean;
		}

		@Override
		protected void proc(NetworkJNIWrapper _networkJniWrapper, DeviceSingletonWrapper _deviceSingletonWrapper) {
			// Posts 1 before the blocking connect, so the listener learns work has started before
			// connectMainServerSync returns.
			updateMsg(1);
			ConnectMainServerBean result = _networkJniWrapper.connectMainServerSync();
			  // When a re-login is needed, no order is built and only MSG_RELOGIN is posted.
			  if (result.isReLogIn()) {
		         // 重新登陆
		         updateMsg(HandleValue.MSG_RELOGIN);
			   } else {
				 // The bean given to the constructor is sent to buildLakalaOrdId; the result, with
				 // its code and data, goes to updateFinishMsg.
				 BuildLakalaOrdIdBean buildLakalaOrdIdBean = _networkJniWrapper.buildLakalaOrdId(mBean);
			     if(!updateFinishMsg(buildLakalaOrdIdBean)){
			     }
			   }
		}

		@SuppressWarnings("unchecked")
		@Override
		protected boolean handleMsg(Message msg) {
			boolean ret;
			// Rewrites msg.what in place. For example, what -1193 becomes MSG_FAST_TRANSFER_CLOSED
			// and returns false, and what 0 stays 0 and returns true.
			switch (msg.what) {
			case -2203: // 重新输入pin
				// 7 is the code the listener receives for this case.
				msg.what = 7;
				ret = false;
				break;
			case -1193:
			// Both signs of 1193 are mapped to the same message.
			case 1193:
				msg.what = HandleValue.MSG_FAST_TRANSFER_CLOSED;
				ret = false;
				break;
			// 0 and 2 are the only codes that return true and leave what unchanged.
			case 0:
				ret = true;
				break;
			case 2:
				ret = true;
				break;
			case 9:
				// 9 keeps its value but returns false, like the other non-success codes.
				msg.what = 9;
				ret = false;
				break;
			default: // 返回错误的信息
				// Any code not listed above becomes 3.
				msg.what = 3;
				ret = false;
				break;
			}
			return ret;
		}
		
	}
	
	/**
	 * An older inline version of the same order flow that builds Message objects directly instead
	 * of using BasicSocketRunnable.
	 */
	@Deprecated
	private class BuildOrderRunnable implements Runnable{
		private Activity mCtx;
		private BuildLakalaOrdIdBean mBean;
		
		public BuildOrderRunnable(Activity ctx, BuildLakalaOrdIdBean bean) {
			this.mCtx = ctx;
			this.mBean = bean;
		}
		
		@Override
		public void run() {
			Message handlerMsg = mSocketHandler.obtainMessage();
			// Sends 1 as a separate empty message, and the obtained handlerMsg defaults to 3 until
			// the result is known.
			mSocketHandler.sendEmptyMessage(1);
			handlerMsg.what = 3;
			NetworkJNIWrapper _networkJniWrapper = NetworkJNIWrapper.getInstance();
			// The activity is set on the JNI singleton before connecting, which
			// BuildOrderRunnable2 leaves to BasicSocketRunnable.
			_networkJniWrapper.setCurrentActivity(mCtx);
			String posOrder = null;
			String handlerObjString = null;
			ConnectMainServerBean result = _networkJniWrapper.connectMainServerSync();
			// nRet and handlerObjString from the connect result are replaced below once
			// buildLakalaOrdId runs.
			int nRet = (Integer) result.getResultCode();
			handlerObjString = (String) result.getData();
			  if (result.isReLogIn()) {
		         // 重新登陆
		         mSocketHandler.sendEmptyMessage(HandleValue.MSG_RELOGIN);
			   }else{
				 BuildLakalaOrdIdBean buildLakalaOrdIdBean = _networkJniWrapper.buildLakalaOrdId(mBean);
			     nRet = buildLakalaOrdIdBean.getResultCode();
			     // Data holds error text when the code is non-zero and the posOrder when it is
			     // zero. For example, code 0 with data "A1" gives what 2 and obj "A1".
			     if(nRet != 0){
			    	 handlerObjString = (String) buildLakalaOrdIdBean.getData();
			     }else{
			    	 posOrder = (String) buildLakalaOrdIdBean.getData();
			     }
			     if (nRet == -2203) { // 重新输入pin
			    	 handlerMsg.what = 7;
			    	 handlerMsg.obj = handlerObjString;
			      } else if (nRet == 9) {
			    	 // Code 9 is sent with no obj, unlike 7 and 3, which carry the error text.
			    	 handlerMsg.what = 9;
			      } else if (nRet != 0) {
			    	 handlerMsg.what = 3; // 返回错误的信息
			    	  handlerMsg.obj = handlerObjString;
			      } else {
			    	 handlerMsg.what = 2;  // 返回client唯一标识->posOrder
			    	 handlerMsg.obj = posOrder;
				  }
			      mSocketHandler.sendMessage(handlerMsg);
				}
		}	
	}
}
