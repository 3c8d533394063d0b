/*
 * Loads quota records for the limit screen through MyLimitModel using two requests: queryUserQuota
 * for the full list and queryUserQuotaByCardNoAndMemberNo for one card. onSuccess tells them apart
 * by method name and gives the view a list in both cases, while errors go to a one-button dialog.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.QueryUserQuota;
import com.telsaren.TddPay.bean.UserQuota;
import com.telsaren.TddPay.iview.pay.IMyLimitView;
import com.telsaren.TddPay.model.pay.MyLimitModel;
import com.telsaren.TddPay.presenter.OnRequestListener;
import com.telsaren.TddPay.util.NewDialogUtil;

import java.util.ArrayList;

public class MyLimitPresenter implements OnRequestListener<DataPacket> {
	
	private final static String TAG = "MyLimitPresenter";
	private IMyLimitView iView;
	private Activity mCtx;
	private MyLimitModel mMyLimitModel;
	public MyLimitPresenter(Activity ctx,IMyLimitView iView){
		this.iView = iView;
		mCtx = ctx;
		mMyLimitModel = new MyLimitModel();
	}
	public void queryUserQuota(){
		mMyLimitModel.queryUserQuota(mCtx,this);
	}
	@Override
	public void onFastClick(String method) {
		
	}
	@Override
	public void onClickByRuqestFail(String method) {
		
	}
	@Override
	public void onSuccess(DataPacket response, String method) {
		// Results under any other method name are ignored.
		if("queryUserQuota".equals(method)){
			QueryUserQuota data = (QueryUserQuota)response;
			iView.setDataSet(data.getUserQuotaList());
		}else if("queryUserQuotaByCardNoAndMemberNo".equals(method)){
			UserQuota data = (UserQuota)response;
			// A single UserQuota is wrapped in a one-element list so the view gets the same
			// setDataSet call; a null result leaves the view unchanged.
			if(data != null){
				ArrayList<UserQuota> list = new ArrayList<UserQuota>(1);
				list.add(data);
				iView.setDataSet(list);
			}
		}
	}
	@Override
	public void onFailed(String error, String method) {
		NewDialogUtil.showOneBtnDialog(mCtx, error,null,ApplicationContext.getString(R.string.sure), true);
	}

	public void queryUserQuotaByCardNoAndMemberNo(
			String bankCardNo) {
		// The card number goes to the model unchecked, and onSuccess expects the result under the
		// method name queryUserQuotaByCardNoAndMemberNo.
		mMyLimitModel.queryUserQuotaByCardNoAndMemberNo(mCtx,bankCardNo,this);
	}
}
