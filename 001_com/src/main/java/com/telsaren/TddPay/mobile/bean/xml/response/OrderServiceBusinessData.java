/*
 * Holds ids from a businessData element: goods, order, order-detail and express company code and
 * id.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "businessData",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class OrderServiceBusinessData {
	/**
	 * Each id is kept as text, so an absent element leaves its field null rather than zero.
	 */
	public String goodsId; //	商品编号
	public String orderId; //	订单编号
	public String orderDetailsId; //订单详情编号
	public String expCompanyCode;
	public String expCompanyId; //物流编号
}
