/*
 * Maps the "content" response for submitting a payment order to a single mix element; because
 * required = false, a missing element leaves mix null.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 创建订单提交支付订单
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "content", strict = false)
public class RespOrdersPayment extends ResponseEntity {
	public MixOrdersPaymentInfo mix;
}
