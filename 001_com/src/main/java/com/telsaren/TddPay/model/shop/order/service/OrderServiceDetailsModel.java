/*
 * Loads after-sale details and repeals an amount, and can chain a details reload onto the repeal.
 * aftermarketDetails calls HttpUtil.requestRx directly, while repealAmountAndRefresh builds its
 * own chain from requestObservable and sets its schedulers itself.
 */
package com.telsaren.TddPay.model.shop.order.service;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAftermarketDetails;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRepealAmount;
import com.telsaren.TddPay.mobile.bean.xml.response.RespAftermarketDetails;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 *
 * 退款详情Model
 */
public class OrderServiceDetailsModel extends BaseModel {


	public OrderServiceDetailsModel() {
		super(
				"aftermarketDetails",
				"repealAmount"
		);
	}

	public Observable<RequestInfo> aftermarketDetails(ReqAftermarketDetails req) {

		return HttpUtil.getInstance().requestRx(MobileApi.get("aftermarketDetails"),
				req, RespAftermarketDetails.class);
	}

	/**
	 * Subscribers get one RequestInfo. When the repeal returns code 551001 under method
	 * repealAmount, that value is the details reply; otherwise it is the repeal reply, so callers
	 * must check which call it came from. The work runs on the io scheduler and results arrive on
	 * the Android main thread. An error from the repeal skips the flatMap and goes straight to the
	 * subscriber.
	 */
	public Observable<RequestInfo> repealAmountAndRefresh(ReqRepealAmount reqRepealAmount,final ReqAftermarketDetails reqAftermarketDetails) {
		return HttpUtil.getInstance().requestObservable(MobileApi.get("repealAmount"),
				reqRepealAmount, ResponseEntity.class).flatMap(new Func1<RequestInfo, Observable<RequestInfo>>() {
			@Override
			public Observable<RequestInfo> call(RequestInfo requestInfo) {
				// reload the after-sale details once the repeal succeeded
				if("551001".equals(requestInfo.getResponseCode()) && "repealAmount".equals(requestInfo.getMethod())){
					return HttpUtil.getInstance().requestObservable(MobileApi.get("aftermarketDetails"),
							reqAftermarketDetails, RespAftermarketDetails.class);
				}
				return Observable.just(requestInfo);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
}
