/*
 * Holds the order id and seller member number returned after placing an order, both read as text
 * from a mix element.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix" ,strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixRedGoodsProductOrder {
	public String ordersId; //	订单id
	public String sellerMemberNo; //mno
}
