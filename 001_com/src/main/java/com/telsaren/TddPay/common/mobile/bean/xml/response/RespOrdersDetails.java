/*
 * Order-detail reply carrying a single column object and a mix block.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 查询订单详情
 * */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespOrdersDetails extends ResponseEntity {
	/**
	 * This field is a single OrdersDetailsInfo read from one <column> element, not a list.
	 */
	public OrdersDetailsInfo column;

	/**
	 * Read from <mix>, and null if that element is absent.
	 */
	public MixOrdersDetails mix;

}
