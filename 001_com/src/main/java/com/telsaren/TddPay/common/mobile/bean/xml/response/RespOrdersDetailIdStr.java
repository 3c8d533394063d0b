/*
 * Order line items fetched where a logistics tracking number is entered.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 填写物流单号处获取订单明细
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespOrdersDetailIdStr extends ResponseEntity {
	/**
	 * One OrdersDetailIdStr is created per <column> element under <content>, and the list is null
	 * when there are none.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<OrdersDetailIdStr> list;
}
