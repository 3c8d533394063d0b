/*
 * Holds the consignee and courier details attached to an after-sales step, parsed from the data
 * element nested in AftermarketBehavior; every field is an optional string element, so any may be
 * null.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "data", strict = false)
public class BehaviorData {
	/**
	 * 收货人
	 */
	public String consignee;
	/**
	 * 收货人电话
	 */
	public String consigneeTel;
	/**
	 * 收货人地址
	 */
	public String consigneeAddress;
	/**
	 * 快递公司ID
	 */
	public String expCompanyId;

	/**
	 * 快递公司名
	 */
	public String expCompanyName;
	/**
	 * 快递单号
	 */
	public String expCompanyExplain;
	/**
	 * 快递公司图片
	 */
	public String expCompanyExplainImg;

}
