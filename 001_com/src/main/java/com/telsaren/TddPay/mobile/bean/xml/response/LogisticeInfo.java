/*
 * Simple XML binding for one column element. With strict and required both off, absent fields stay
 * null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 物流跟踪的一条记录：时间与内容（内容为 Base64 编码）。
 */
@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class LogisticeInfo {

	private String time;

	private String context;

	public String getTime() {
		return time;
	}

	public String getContext() {
		// Returns the text as received, still encoded, and callers decode it.
		return context;
	}
}
