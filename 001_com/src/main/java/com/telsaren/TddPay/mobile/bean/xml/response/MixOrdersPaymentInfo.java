/*
 * Holds what a payment screen needs for one order, read as text from a mix element: balance,
 * address, contact, order name, payment order id, merchant number and amount due. Flag fields use
 * 1 and 2 codes, and any absent field stays null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixOrdersPaymentInfo{
	public String carryMoney; //现金账户余额
	public String consigneeAddress;//收货地址
	public String isPayOnDelivery;//是否货到付款，1是，2否（默认）
	public String memberPhone;//联系方式
	public String ordersName;//订单名称
	public String payOrdId;//支付订单号
	public String sellerMemberNo;//商户编号
	public String totalAmount;//应付金额
}
