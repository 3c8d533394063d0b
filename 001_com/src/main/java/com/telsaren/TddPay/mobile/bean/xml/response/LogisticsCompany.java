/*
 * Holds one courier company from a column element.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 
 * 快递公司列表
 *
 */
@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class LogisticsCompany {
	/** 快递公司名称*/
	public String expCompanyName;
	/** 快递公司编码 */
	public String expCompanyCode;
	/** 快递公司类型 1: 寄快递/自提货物 2:换货物   先调1 后调2 第一个Item需要     */
	public String expressType;

	/**
	 * Returns the company name, so anything that renders this item through toString shows that
	 * name. A null name gives null.
	 */
	@Override
	public String toString() {
		return this.expCompanyName;
	}
}
