/*
 * Binds a "mix" element to an order summary's prices, freight, tariff, invoice data and timing
 * fields. All are optional strings, and unknown elements are skipped.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "mix", strict = false)
public class MixFindOrdersInformationByStateDetails {
	public String totalPrice;
	public String couponsPrice;
	public String sumTariff;
	public String sumFreight;
	public String totalAmount;
	public String isManylogistics;
	public String total;
	public String ordersReserveType;
	public String createTime;
	public String fullTotalPrice;
	public String amount;
	/**
	 * Filled only from an element spelled isVirtualOrder, which is a different element name from
	 * the one the order detail class reads.
	 */
	public String isVirtualOrder;
	public String expireTime;
	public String invoiceType;
	public String invoiceRise;
	public String invoiceContent;

}
