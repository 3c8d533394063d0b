/*
 * Loads tariff explanations through TaxationModel and passes the list to the ITaxationView when
 * getTariffIllustration answers with code 551001. Other response codes are ignored here, and
 * failures are handed only to BasePresenter.
 */
package com.telsaren.TddPay.presenter.shop.product;

import android.content.Context;
import android.text.TextUtils;

import com.telsaren.TddPay.iview.shop.ITaxationView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespProductTaxation;
import com.telsaren.TddPay.model.shop.product.TaxationModel;
import com.telsaren.TddPay.presenter.BasePresenter;

import rx.Subscription;

public class TaxationPresenter extends BasePresenter{
	private ITaxationView iView;
	private TaxationModel model;
	private Subscription getTariffIllustrationSub;
	
	public TaxationPresenter(Context context, ITaxationView iView) {
		this.iView = iView;
		model = new TaxationModel();
		regModel(model);
	}

	public void getTariffIllustration() {
		// The subscription is kept so that onDestroy can cancel a request that is still running.
		getTariffIllustrationSub = model.getTariffIllustration().subscribe(observer);
	}
	
	@Override
	protected void onDestroy() {
		if (getTariffIllustrationSub != null && !getTariffIllustrationSub.isUnsubscribed()) {
			getTariffIllustrationSub.unsubscribe();
		}
		
	}
	
	@Override
	protected void onSuccess(String method, String responseCode, String extraInfo,Object data) {
		if (TextUtils.equals("getTariffIllustration", method)){
			if (TextUtils.equals("551001", responseCode)) {
				// tariffIllustration is read through three nested fields with no null checks, so
				// the response must contain the whole chain.
				RespProductTaxation bean = (RespProductTaxation)data;
				iView.setData(bean.tariffIllustrations.tariffIllustrationList.tariffIllustration);
			}
		}
	}

	@Override
	protected void onFailure(String method, String errorInfo, String respCode) {
		super.onFailure(method, errorInfo, respCode);
	}

}
