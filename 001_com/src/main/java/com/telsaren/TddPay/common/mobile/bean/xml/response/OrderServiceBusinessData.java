/*
 * Binds a "businessData" element to the order, order detail, goods and express company ids of an
 * after-sales entry.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 订单售后列表中订单返回的信息
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "businessData", strict = false)
public class OrderServiceBusinessData {

	public String orderId;
	public String orderDetailsId;
	public String goodsId;
	public String expCompanyCode;
	public String expCompanyId;
	
}
