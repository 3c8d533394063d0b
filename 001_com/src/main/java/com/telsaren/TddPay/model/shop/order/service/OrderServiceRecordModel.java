/*
 * Wraps one endpoint: ordersDetailIdStr sends a ReqOrdersDetailIdStr bean through the shared
 * HttpUtil instance to the URL that MobileApi maps from applyRecord, with RespOrdersDetailIdStr as
 * the response type.
 */
package com.telsaren.TddPay.model.shop.order.service;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqOrdersDetailIdStr;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersDetailIdStr;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 *
 * 申请记录model
 */
public class OrderServiceRecordModel extends BaseModel {


	public OrderServiceRecordModel() {
		super(
				"applyRecord"
		);
	}

	/**
	 * The method name and the key differ; applyRecord is the key that both MobileApi and the
	 * constructor use.
	 */
	public Observable<RequestInfo> ordersDetailIdStr(ReqOrdersDetailIdStr requestBean) {
		return HttpUtil.getInstance().requestRx(MobileApi.get("applyRecord"),
				requestBean, RespOrdersDetailIdStr.class);
	}



}
