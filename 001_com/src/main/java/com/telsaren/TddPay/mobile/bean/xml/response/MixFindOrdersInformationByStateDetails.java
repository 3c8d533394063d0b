/*
 * Holds the summary figures of an orders-by-state response, read by Simple XML from a root element
 * named mix. Every field is a String, so amounts, flags and times arrive as text and the caller
 * must parse them.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * strict = false skips child elements with no matching field, and required = false leaves any
 * field whose element is absent as null instead of failing the read.
 */
@Root(name = "mix",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixFindOrdersInformationByStateDetails {
	
	public String amount ; //运费
	public String couponsPrice;//优惠券价格
	public String createTime ;//订单生成时间
	public String expireTime ;//过期时间
	public String fullTotalPrice;//	满额优惠金额
	public String invoiceContent ;//	发票内容
	public String invoiceRise;//	发票抬头
	public String invoiceType;//	发票类型
	public String isManylogistics ;//是否多物流
	public String isVirtualOrder ;//是否虚拟商品
	public String ordersReserveType ;//预约订单类型
	public String sumFreight ;//物流费用
	public String sumTariff ;//关税
	public String total ;
	public String totalAmount ;//商品金额
	public String totalPrice ;//总的优惠金额
}
