/*
 * Forwards the account balance request unchanged to MyAccountDataRequest.myAccountData, so results
 * reach the caller only through the given listener.
 */
package com.telsaren.TddPay.model.pay;

import android.content.Context;

import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.presenter.OnRequestListener;
import com.telsaren.TddPay.request.MyAccountDataRequest;

public class CertificationStateModel {
	/**
	 * 账户相关余额
	 * @param requestType
	 * @param listener
	 */
	public void myAccountData(Context ctx, int requestType,OnRequestListener<DataPacket> listener) {
		MyAccountDataRequest.myAccountData(ctx,requestType, listener);
	}
}
