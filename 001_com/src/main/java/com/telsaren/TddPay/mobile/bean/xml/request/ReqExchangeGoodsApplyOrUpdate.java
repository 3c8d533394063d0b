/*
 * Eight parameters for creating or updating an exchange request. changeId is needed only when
 * updating.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "ordersId", "orderDetailsId", "returnReason", "img", "explain", "goodsId", "changeId", "goodsCount" })
public class ReqExchangeGoodsApplyOrUpdate {

	// 订单标识
	public String ordersId;

	// 订单详情标识
	public String orderDetailsId;

	// 申请原因
	public String returnReason;

	// 图片名，多个用@@分隔
	public String img;

	// 说明
	public String explain;

	// 商品id
	public String goodsId;

	// 修改时必传，表示异动id
	public String changeId;

	// 商品数量
	public String goodsCount;
}
