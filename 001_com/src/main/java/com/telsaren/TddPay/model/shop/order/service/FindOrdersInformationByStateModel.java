/*
 * Wraps the findOrdersInformationByState endpoint: the one method looks up its URL in MobileApi,
 * sends the caller's bean through the shared HttpUtil instance and returns the
 * Observable<RequestInfo>, with RespFindOrdersInformationByState as the response type.
 */
package com.telsaren.TddPay.model.shop.order.service;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindOrdersInformationByState;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindOrdersInformationByState;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class FindOrdersInformationByStateModel extends BaseModel {

	/**
	 * Registers with BaseModel the one key that the method below looks up.
	 */
	public FindOrdersInformationByStateModel() {
		super(
				"findOrdersInformationByState"
		);
	}

	public Observable<RequestInfo> findOrdersInformationByState(ReqFindOrdersInformationByState requestBean) {
		return HttpUtil.getInstance().requestRx(MobileApi.get("findOrdersInformationByState"),
				requestBean, RespFindOrdersInformationByState.class);
	}
}
