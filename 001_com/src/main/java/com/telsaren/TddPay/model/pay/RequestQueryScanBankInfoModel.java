/*
 * Sends the "queryScanBankInfo" request through HttpUtil's callback-style request instead of the
 * Rx one used by the other models. Success and failure are forwarded to an OnRequestSocialListener
 * with their arguments unchanged.
 */
package com.telsaren.TddPay.model.pay;

import android.app.Activity;

import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.callback.HttpCallback;
import com.telsaren.TddPay.presenter.OnRequestSocialListener;
import com.telsaren.TddPay.sax.queryCodeBankSax;

public class RequestQueryScanBankInfoModel {

	public void getQueryScanBankInfo(final Activity act, Object requestBean, final OnRequestSocialListener listener) {
		// The values 1002 and "shopMall036" are passed as they stand. getResponseClass returns
		// queryCodeBankSax whatever method name HttpUtil asks about.
		HttpUtil.getInstance().request(1002, "queryScanBankInfo", "shopMall036", requestBean, new HttpCallback() {
					@Override
					public Class<?> getResponseClass(String method) {
						return queryCodeBankSax.class;
					}

					@Override
					public void onFailed(String method, String errInfo) {
						// listener is called without a null check. Failures go to its onFaild
						// method with method and error text.
						listener.onFaild(method, errInfo);
					}

					@Override
					public void onSuccess(String method, String respCode, String msgInfo, Object data) {
						listener.onSuccess(method, respCode, msgInfo, data);
					}

					// No loading dialog is shown on start or finish, unlike getWeChatScanPay.
					@Override
					public void onStart(String method) {

					}

					@Override
					public void onFinish(String method) {

					}
				});
	}



}
