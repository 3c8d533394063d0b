/*
 * Asks ConfirmPosOrderModel to bind a terminal by ID and receives the result itself as the
 * listener. Only failure has a visible effect: a one-button dialog showing the message with a
 * "sure" button. The success, fast-click and retry callbacks do nothing.
 */
package com.telsaren.TddPay.presenter.pay;

import android.content.Context;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.iview.pay.IConfirmPosOrderView;
import com.telsaren.TddPay.model.pay.ConfirmPosOrderModel;
import com.telsaren.TddPay.presenter.OnRequestListener;
import com.telsaren.TddPay.util.NewDialogUtil;

public class ConfirmPosOrderPresenter implements OnRequestListener<DataPacket> {
	private static final String TAG = "ConfirmPosOrderPresenter";
	private IConfirmPosOrderView iView;
	private Context mCtx;
	private ConfirmPosOrderModel mConfirmPosOrderModel;
	private int mJniTransferType = 2;
	public ConfirmPosOrderPresenter(Context ctx,IConfirmPosOrderView iView){
		this.iView = iView;
		this.mCtx = ctx;
		mConfirmPosOrderModel = new ConfirmPosOrderModel();
	}

	public void bindTerminalById(String terminalID){
		// The stored context and this presenter are handed to the model, which reports back
		// through onSuccess or onFailed with the method name.
		mConfirmPosOrderModel.bindTerminalById(mCtx, terminalID, this);
	}

	@Override
	public void onSuccess(DataPacket response, String method) {

	}

	@Override
	public void onFailed(String msg, String method) {
		NewDialogUtil.showOneBtnDialog(mCtx, msg, null, ApplicationContext.getString(R.string.sure), true);
	}

	@Override
	public void onFastClick(String method) {

	}

	@Override
	public void onClickByRuqestFail(String method) {

	}
}
