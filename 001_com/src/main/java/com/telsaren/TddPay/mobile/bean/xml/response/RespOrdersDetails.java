/*
 * Binds the order-detail reply, taking one column element as the order data and one mix element as
 * extra data; either stays null when absent.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 查询订单详情响应实体类
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespOrdersDetails extends ResponseEntity {
	public OrdersDetailsInfo column;
	public MixOrdersDetails  mix;
}
