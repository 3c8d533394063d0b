/*
 * Holds three alternative IDs for an order detail page, one for each entry route: order detail,
 * goods list or order.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

//订单详情页的信息
@ReqParam({"ordersDetailId","goodsId","orderId"})
public class ReqOrdersDetailIdStr {
	public String ordersDetailId;//ordersDetailId(订单明细ID进入)

	public String goodsId;///goodsId(商品列表进入)

	public String  orderId;//orderId(订单进入)
	
}
