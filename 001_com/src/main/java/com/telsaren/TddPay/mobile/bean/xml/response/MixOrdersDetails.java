/*
 * Holds the payment state of an order and a cash account value, both read as text from a mix
 * element.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixOrdersDetails {
	public String consumType;//订单付款状态
	public String memberCarry ;//现金账户
	
}
