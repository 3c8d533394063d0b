/*
 * Wraps six after-sale endpoints. Each method looks up its URL in MobileApi by a key that the
 * constructor also lists, sends its own request bean through the shared HttpUtil instance and
 * returns the Observable<RequestInfo>. Only queryReasonsApplyInfo and returnAmountNew name a
 * specific response class; the other four use the generic ResponseEntity.
 */
package com.telsaren.TddPay.model.shop.order.service;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqExchangeGoodsApplyOrUpdate;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryReasonsApplyInfo;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqReturnAmountNew;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqReturnGoodsNew;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqUpdateAmount;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqUpdateReturnGoods;
import com.telsaren.TddPay.mobile.bean.xml.response.RespAfterSaleInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespAfterSalesReason;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class OrderServiceApplyForModel extends BaseModel {

	public OrderServiceApplyForModel() {
		super(
				"queryReasonsApplyInfo",
				"returnGoodsNew",
				"returnAmountNew",
				"exchangeGoodsApplyOrUpdate",
				"updateAmount",
				"updateReturnGoods"
		);
	}

	public Observable<RequestInfo> queryReasonsApplyInfo(ReqQueryReasonsApplyInfo requestBean) {
		return HttpUtil.getInstance().requestRx(MobileApi.get("queryReasonsApplyInfo"),
				requestBean, RespAfterSalesReason.class);
	}

	/**
	 * Gives RespAfterSaleInfo as the response type. OrderServiceListModel uses the same class for
	 * aftermarketList, so both replies are read through one type.
	 */
	public Observable<RequestInfo> returnAmountNew(ReqReturnAmountNew requestBean) {
		return HttpUtil.getInstance().requestRx(MobileApi.get("returnAmountNew"),
				requestBean, RespAfterSaleInfo.class);
	}

	/**
	 * Unlike returnAmountNew above, this call expects only the generic ResponseEntity.
	 */
	public Observable<RequestInfo> returnGoodsNew(ReqReturnGoodsNew requestBean) {
		return HttpUtil.getInstance().requestRx(MobileApi.get("returnGoodsNew"),
				requestBean, ResponseEntity.class);
	}

	public Observable<RequestInfo> exchangeGoodsApplyOrUpdate(ReqExchangeGoodsApplyOrUpdate requestBean) {
		return HttpUtil.getInstance().requestRx(MobileApi.get("exchangeGoodsApplyOrUpdate"),
				requestBean, ResponseEntity.class);
	}

	/**
	 * updateAmount and updateReturnGoods each take their own request bean but share ResponseEntity
	 * as the response type.
	 */
	public Observable<RequestInfo> updateAmount(ReqUpdateAmount requestBean) {
		return HttpUtil.getInstance().requestRx(MobileApi.get("updateAmount"),
				requestBean, ResponseEntity.class);
	}

	public Observable<RequestInfo> updateReturnGoods(ReqUpdateReturnGoods requestBean) {
		return HttpUtil.getInstance().requestRx(MobileApi.get("updateReturnGoods"),
				requestBean, ResponseEntity.class);
	}
}
