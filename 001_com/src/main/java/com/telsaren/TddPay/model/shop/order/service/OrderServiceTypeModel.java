/*
 * Wraps the queryChooseService endpoint: the method looks up its URL in MobileApi, sends the
 * caller's bean through the shared HttpUtil instance and returns the Observable<RequestInfo>, with
 * RespQueryChooseService as the response type.
 */
package com.telsaren.TddPay.model.shop.order.service;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.response.ReqQueryChooseService;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryChooseService;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 *
 * 售后类型选择界面Model
 */
public class OrderServiceTypeModel extends BaseModel {


	/**
	 * Registers with BaseModel the one key that the method below looks up.
	 */
	public OrderServiceTypeModel() {
		super(
				"queryChooseService"
		);
	}

	public Observable<RequestInfo> queryChooseService(ReqQueryChooseService requestBean) {
		return HttpUtil.getInstance().requestRx(MobileApi.get("queryChooseService"),
				requestBean, RespQueryChooseService.class);
	}



}
