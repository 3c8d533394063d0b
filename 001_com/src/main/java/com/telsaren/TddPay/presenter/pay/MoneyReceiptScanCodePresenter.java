/*
 * Passes order building for the scan-code receipt screen to MoneyReceiptModel, and the result goes
 * to the caller's SocketHandler.HandleListener. As an OnRequestSocialListener it does nothing on
 * success and shows failure messages as toasts.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;

import com.telsaren.TddPay.iview.pay.IScanCodeMoneyReceiptView;
import com.telsaren.TddPay.model.SocketHandler;
import com.telsaren.TddPay.model.pay.MoneyReceiptModel;
import com.telsaren.TddPay.nativeJNI.network.wrapper.BuildLakalaOrdIdBean;
import com.telsaren.TddPay.presenter.OnRequestSocialListener;
import com.telsaren.TddPay.util.ToastUtil;

public class MoneyReceiptScanCodePresenter implements OnRequestSocialListener {
	
	private final static String TAG = "MoneyReceiptScanCodePresenter";
	private IScanCodeMoneyReceiptView iView;
	private MoneyReceiptModel mMoneyReceiptModel;
	private Activity mCtx;
	
	public MoneyReceiptScanCodePresenter(Activity ctx,IScanCodeMoneyReceiptView iView){
		this.iView = iView;
		mCtx = ctx;
		mMoneyReceiptModel = new MoneyReceiptModel();
	}

	public void requestBuildOrder(BuildLakalaOrdIdBean buildLakalaIdBean, SocketHandler.HandleListener handleListener) {
		// The model reports the result to handleListener rather than to this presenter.
		mMoneyReceiptModel.requestBuildOrder(mCtx, buildLakalaIdBean, handleListener);
	}

	@Override
	public void onSuccess(String successApi, String respCode, String msg, Object response) {
	}

	@Override
	public void onFaild(String successApi, String msg) {
		ToastUtil.showToast(mCtx, msg);
	}
}
