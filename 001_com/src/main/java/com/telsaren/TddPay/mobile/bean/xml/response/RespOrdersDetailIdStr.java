/*
 * Binds the order-detail reply whose content holds a flat run of column elements.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 查询订单详情响应实体类
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespOrdersDetailIdStr extends ResponseEntity {
	/**
	 * Each column element directly under content becomes one entry, in document order; with no
	 * column elements the list is left null rather than empty.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<OrdersDetailIdStr> list;
}
