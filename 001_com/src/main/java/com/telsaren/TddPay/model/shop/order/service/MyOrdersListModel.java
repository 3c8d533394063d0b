/*
 * Groups four order actions. Each sends a ReqConfirmTheGoods or ReqExtendedOrder bean through the
 * shared HttpUtil instance to a URL that MobileApi maps from a string key, and all four use the
 * generic ResponseEntity as the response type. The constructor lists the same four keys the
 * methods use.
 */
package com.telsaren.TddPay.model.shop.order.service;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqConfirmTheGoods;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqExtendedOrder;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class MyOrdersListModel extends BaseModel {

	public MyOrdersListModel() {
		super(
				"confirmTheGoods",
				"extendedOrder",
				"againBuy",
				"delOrder"
		);
	}

	public Observable<RequestInfo> confirmTheGoods(ReqConfirmTheGoods requestBean) {
		return HttpUtil.getInstance().requestRx(MobileApi.get("confirmTheGoods"),
				requestBean, ResponseEntity.class);
	}

	public Observable<RequestInfo> extendedOrder(ReqExtendedOrder requestBean) {
		return HttpUtil.getInstance().requestRx(MobileApi.get("extendedOrder"),
				requestBean, ResponseEntity.class);
	}

	/**
	 * Reuses ReqExtendedOrder, as delOrder below does; only the MobileApi key differs from
	 * extendedOrder, so a field change in that bean affects all three calls.
	 */
	public Observable<RequestInfo> againBuy(ReqExtendedOrder requestBean) {
		return HttpUtil.getInstance().requestRx(MobileApi.get("againBuy"),
				requestBean, ResponseEntity.class);
	}

	public Observable<RequestInfo> delOrder(ReqExtendedOrder requestBean) {
		return HttpUtil.getInstance().requestRx(MobileApi.get("delOrder"),
				requestBean, ResponseEntity.class);
	}
}
