/*
 * Maps the tariffIllustrations element, nesting the list wrapper and a WhetHavTarIll text value
 * whose element name must match that exact case.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "tariffIllustrations", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespProductTariffIllustrations {
	public RespProductTariffIllustrationList tariffIllustrationList;
	public String WhetHavTarIll;
}
