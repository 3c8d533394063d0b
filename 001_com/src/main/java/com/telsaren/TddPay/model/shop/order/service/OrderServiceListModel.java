/*
 * Wraps the aftermarketList endpoint behind a method named requestAfterSaleInfo, which sends the
 * caller's ReqAfterSaleInfo through the shared HttpUtil instance with RespAfterSaleInfo as the
 * response type.
 */
package com.telsaren.TddPay.model.shop.order.service;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAfterSaleInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespAfterSaleInfo;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class OrderServiceListModel extends BaseModel {

	/**
	 * Registers with BaseModel the one key that the method looks up.
	 */
	public OrderServiceListModel() {
		super(
				"aftermarketList"
		);
	}

	public Observable<RequestInfo> requestAfterSaleInfo(ReqAfterSaleInfo requestBean) {
		return HttpUtil.getInstance().requestRx(MobileApi.get("aftermarketList"),
				requestBean, RespAfterSaleInfo.class);
	}



}
