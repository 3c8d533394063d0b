/*
 * Loads the user's quota bank-card list: queryUserQuotaBank asks MyLimitCardListModel with this
 * presenter as listener. onSuccess passes the QueryUserQuotaBank list to the view, and onFailed
 * treats the 551018 code differently from other errors.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.QueryUserQuotaBank;
import com.telsaren.TddPay.iview.pay.IMyLimitCardListView;
import com.telsaren.TddPay.model.pay.MyLimitCardListModel;
import com.telsaren.TddPay.presenter.OnRequestListener;
import com.telsaren.TddPay.util.NewDialogUtil;

public class MyLimitCardListPresenter implements OnRequestListener<DataPacket> {
	
	private final static String TAG = "MyLimitCardListPresenter";
	private IMyLimitCardListView iView;
	private Activity mCtx;
	private MyLimitCardListModel mModel;
	public MyLimitCardListPresenter(Activity ctx,IMyLimitCardListView iView){
		this.iView = iView;
		mCtx = ctx;
		mModel  = new MyLimitCardListModel();
	}

	@Override
	public void onFastClick(String method) {
		
	}
	@Override
	public void onClickByRuqestFail(String method) {
		
	}
	@Override
	public void onSuccess(DataPacket response, String method) {
		// The cast assumes the only request made here returns a QueryUserQuotaBank.
		QueryUserQuotaBank data = (QueryUserQuotaBank)response;
		iView.setData(data.getList());
	}
	@Override
	public void onFailed(String error, String method) {
		// An error string equal to 551018 switches the view to its no-data state instead of a
		// dialog; any other value becomes the dialog text.
		if("551018".equals(error)) {
			//没有数据的时候给一个友好提示
			iView.setNoDataView();
		} else {
			NewDialogUtil.showOneBtnDialog(mCtx, error,null,ApplicationContext.getString(R.string.sure), true);
		}
	}

	public void queryUserQuotaBank() {
		mModel.queryUserQuotaBank(mCtx, this);
	}
}
