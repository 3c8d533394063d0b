/*
 * Maps one tariffIllustration element into an id and a description, both optional text.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "tariffIllustration", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespProductTariffIllustration {
	public String guaranteeId;
	public String guaDescribe;
}
