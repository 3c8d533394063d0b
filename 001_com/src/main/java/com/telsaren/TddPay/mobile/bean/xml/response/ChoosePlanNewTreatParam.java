/*
 * Binds one column of a treatyList with an agreement's name and URL, both optional strings read by
 * Simple XML.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class ChoosePlanNewTreatParam {
	/**
	 * 协议的名字
	 */
	public String treatyName;

	/**
	 * 协议的URL
	 */
	public String treatyUrl;
}
