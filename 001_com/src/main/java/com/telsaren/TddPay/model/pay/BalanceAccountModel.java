/*
 * Queries cash-card information through HttpUtil. No request bean is passed, and the reply is read
 * into RespQueryCashCardInfo.
 */
package com.telsaren.TddPay.model.pay;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryCashCardInfo;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 查询现金卡
 */
public class BalanceAccountModel extends BaseModel {

	public BalanceAccountModel() {
		super("queryCashCardInfo");
	}

	/**
	 * 查询现金卡
	 */
	public Observable<RequestInfo> requestQueryCashCardInfo() {
		// null stands in for the request bean, so the caller supplies no parameters of its own.
		return HttpUtil.getInstance().requestRx(
				MobileApi.get("queryCashCardInfo"), null,
				RespQueryCashCardInfo.class);
	}
}
