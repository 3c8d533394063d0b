/*
 * Binds a "mix" element to two optional strings, memberCarry and consumType, matched by field
 * name.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "mix", strict = false)
public class MixOrdersDetails{

	public String memberCarry;
	public String consumType;

}
