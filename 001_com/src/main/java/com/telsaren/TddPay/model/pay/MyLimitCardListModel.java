/*
 * Asks the server for the current account's quota bank-card list and reports the parsed result or
 * a failure to an OnRequestListener. The request is an anonymous HttpRequest with a 60000 timeout
 * argument, and startWebServerToHttp sends it. Its overrides supply the method name, the request
 * parameters and how each response code is handled.
 */
package com.telsaren.TddPay.model.pay;

import android.content.Context;

import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.QueryUserQuota;
import com.telsaren.TddPay.bean.QueryUserQuotaBank;
import com.telsaren.TddPay.presenter.OnRequestListener;
import com.telsaren.TddPay.sax.QueryUserQuotaBankSax;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.HttpRequest;

/**
 * 额度列表model
 */
public class MyLimitCardListModel {

	/**
	 * 用户额度银行卡列表
	 * @param context
	 * @param listener
	 */
	public void queryUserQuotaBank(final Context context, final OnRequestListener<DataPacket> listener) {
		// With a null listener nothing is sent, since every outcome is reported to the listener.
		if (listener != null) {
			new HttpRequest(context, 60000) {

				@Override
				public void responseXML(int iResponseCode, String responseReason, String response) throws Exception {
					// Only code 551001 parses the body. Code 551018 reaches the listener as the
					// string "551018" instead of the server's reason, and any other code goes to
					// loadFailed with that reason.
					if (551001 == iResponseCode) {
						QueryUserQuotaBankSax tempSax = new QueryUserQuotaBankSax();
						QueryUserQuotaBank tempResult = tempSax.parseXML(response);
						listener.onSuccess(tempResult, method());
					} else if (551018 == iResponseCode) {
						listener.onFailed("551018", method());
					} else {
						loadFailed(responseReason);
					}

				}

				@Override
				public String method() {
					return "queryUserQuotaBank";
				}

				@Override
				public Object[] getEncryptionParam() {
					QueryUserQuota tempSendData = new QueryUserQuota();
					tempSendData.setMemberNumber(UserManager.getUser().getCurrentAccount());
					return new Object[]{"shopMall081", new String[]{"memberNumber"}, new String[]{"memberNumber"}, tempSendData};
				}

				@Override
				public void failured(String responseReason) {
					listener.onFailed(responseReason, method());
				}

				@Override
				public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
					// The flags passed in are ignored; the base handler is always called with
					// false, false.
					super.onclickByRuqestFail(false, false);
				}
			}.startWebServerToHttp();
		}
	}


}
