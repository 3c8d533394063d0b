/*
 * Binds a "mix" element to the data for paying an order: its name, seller, phone, address,
 * amounts, payment order id and delivery flag.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "mix", strict = false)
public class MixOrdersPaymentInfo {

	public String ordersName;
	public String sellerMemberNo;
	public String memberPhone;
	public String consigneeAddress;
	public String carryMoney;
	public String isPayOnDelivery;
	public String totalAmount;
	public String payOrdId;
	
}
