/*
 * Describes one selectable after-sales reason with its type, id, label and service phone, read
 * from a "column" element as optional strings.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class AfterSalesReasonBean {
	/**
	 * 1:退款,退货,换货 2:维修
	 */
	public String reasonType;
	public String reasonId;
	public String reasonName;
	/**
	 * reason客服电话
	 */
	public String customService;

}
