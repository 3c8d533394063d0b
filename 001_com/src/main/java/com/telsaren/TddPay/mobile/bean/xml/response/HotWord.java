package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Binds a single hotword String from a column element. It is null if that element is absent.
 */
@Root(name = "column",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class HotWord {
	/**
	 * hotword
	 */
	public String hotword;
}
