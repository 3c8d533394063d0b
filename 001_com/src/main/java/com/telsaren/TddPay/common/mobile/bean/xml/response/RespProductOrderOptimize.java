/*
 * Maps a "content" response carrying an order number, a seller-number count and a total order
 * number, each an optional string that stays null when absent.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 优化订单号 等信息
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespProductOrderOptimize extends ResponseEntity {
	public String orderId;									// 订单号
	public String sellerNumber;  							// 卖家号个数
	public String orderTotalId;								// 总订单号
}
