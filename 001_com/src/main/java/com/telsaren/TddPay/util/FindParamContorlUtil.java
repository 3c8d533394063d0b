/*
 * Fetches a Trade object from the server with the "findParamContorl" method and keeps it in the
 * public trade field. The request builds a fresh empty Trade as its payload. On code 551001 the
 * XML reply replaces trade and a Handler message calls queryKeySuccess; any other code calls
 * OnFailed. Both paths only dismiss the shared DialogUtil dialog, so callers read the result
 * through getFindParamContorl afterwards.
 */
package com.telsaren.TddPay.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.telsaren.TddPay.bean.Trade;

@SuppressLint("HandlerLeak")
public class FindParamContorlUtil {
	private Activity context;
	public Trade trade;

	public void findParamContorl() {
		new HttpRequest(context) {
			@Override
			public Object[] getEncryptionParam() {
				// Each request resets trade, so until the reply is parsed the getter returns this
				// empty payload bean.
				trade = new Trade();

				return new Object[] { "shopMall044", null, null, trade };
			};

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				if (respCode == 551001) {
					trade = XmlUtil.getXmlObject(response, Trade.class, null);
					// Goes through the Handler instead of calling queryKeySuccess directly, so the
					// success hook runs on the thread that created this object.
					handler.sendEmptyMessage(0);
				} else {
					FindParamContorlUtil.this.OnFailed(errInfo);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(true, true);
			}

			@Override
			public void failured(String errorInfo) {
			}

			@Override
			public void start() {
				super.start();
			}

			@Override
			public String method() {
				return "findParamContorl";
			}
		}.startWebServerToHttp();
	}

	public Trade getFindParamContorl() {
		return trade;
	}
	/**
	 * dispatchMessage is overridden and ignores the message, so every message sent here runs
	 * queryKeySuccess.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			queryKeySuccess();
		};
	};
	public FindParamContorlUtil(Activity context) {
		this.context = context;
	}

	public void onQueryKeyStart() {
	}

	public void queryKeySuccess() {
		DialogUtil.dismissDialog();
	}

	public void OnFailed(String errorInfo) {
		DialogUtil.dismissDialog();
	}
}
