/*
 * Describes a goods return for one line of an order, naming the order, the goods and the
 * order-detail row, with a reason, refund money, quantity and image. Money and count are sent as
 * strings, so the caller formats them.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"ordersId", "goodsId", "ordersDetailId", "returnReason", "returnMoney", "returnGoodsCount", "img" })
public class ReqReturnGoodsNew {
	/** 订单ID*/
	public String ordersId;
	public String goodsId; //商品ID
	public String ordersDetailId; //订单从表信息ID
	public String returnReason; //退货原因
	public String returnMoney; //退款金额
	public String returnGoodsCount; //退货数量
	public String img; //上传图片
}
