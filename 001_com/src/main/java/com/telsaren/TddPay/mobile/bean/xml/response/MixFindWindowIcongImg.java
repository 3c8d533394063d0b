/*
 * Reads one total count as text from a mix element. If the element is absent, required = false
 * leaves total null instead of failing.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixFindWindowIcongImg {
	public String total;//总数
}
