/*
 * Wraps the findOrdersInformationByStateDetails endpoint: the method looks up its URL in
 * MobileApi, sends the caller's bean through the shared HttpUtil instance and returns the
 * Observable<RequestInfo>, with RespFindOrdersInformationByStateDetails as the response type.
 */
package com.telsaren.TddPay.model.shop.order.service;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindOrdersInformationByStateDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindOrdersInformationByStateDetails;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 *
 * 订单详情Model
 */
public class OrdersDetailModel extends BaseModel {


	/**
	 * Registers with BaseModel the one key that the method below looks up, so the two strings must
	 * stay identical.
	 */
	public OrdersDetailModel() {
		super(
				"findOrdersInformationByStateDetails"
		);
	}

	public Observable<RequestInfo> findOrdersInformationByStateDetails(ReqFindOrdersInformationByStateDetails requestBean) {
		return HttpUtil.getInstance().requestRx(MobileApi.get("findOrdersInformationByStateDetails"),
				requestBean, RespFindOrdersInformationByStateDetails.class);
	}



}
