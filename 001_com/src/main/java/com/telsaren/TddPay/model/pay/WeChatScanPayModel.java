/*
 * Sends the "WeChatScanPay" request through HttpUtil's callback-style request and forwards each
 * result unchanged to an OnRequestSocialListener. A scan loading dialog is shown while the request
 * runs. The reply class handed to HttpUtil is WeChatScanPaySax.
 */
package com.telsaren.TddPay.model.pay;

import android.app.Activity;

import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.callback.HttpCallback;
import com.telsaren.TddPay.presenter.OnRequestSocialListener;
import com.telsaren.TddPay.sax.WeChatScanPaySax;
import com.telsaren.TddPay.util.DialogUtil;

public class WeChatScanPayModel {

	public void getWeChatScanPay(final Activity act, Object requestBean, final OnRequestSocialListener listener) {
		HttpUtil.getInstance().request(1002, "WeChatScanPay", "shopMall036", requestBean, new HttpCallback() {
					@Override
					public Class<?> getResponseClass(String method) {
						return WeChatScanPaySax.class;
					}

					@Override
					public void onFailed(String method, String errInfo) {
						listener.onFaild(method, errInfo);
					}

					@Override
					public void onSuccess(String method, String respCode, String msgInfo, Object data) {
						listener.onSuccess(method, respCode, msgInfo, data);
					}

					@Override
					public void onStart(String method) {
						// act is needed only here, to host the loading dialog. onFinish later
						// dismisses it with a call that takes no activity.
						DialogUtil.showLoadingDialogScanQR(act);
					}

					@Override
					public void onFinish(String method) {
						DialogUtil.dismissDialogScanQR();
					}
				});
	}


}
