/*
 * Binds the payment-status reply, whose content element holds a single mix element mapped to mix;
 * mix is null if the reply omits it.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 查询支付状态响应实体类
 */
@Root(name = "content", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespOrdersPayment extends ResponseEntity {
	public MixOrdersPaymentInfo mix;
}
