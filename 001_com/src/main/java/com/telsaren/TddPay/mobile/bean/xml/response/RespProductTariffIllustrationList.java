/*
 * Maps the tariffIllustrationList wrapper element.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "tariffIllustrationList", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespProductTariffIllustrationList {
	/**
	 * Each tariffIllustration child of the wrapper becomes one entry; with none present the list
	 * stays null rather than empty.
	 */
	@ElementList(entry = "tariffIllustration", inline = true, required = false)
	public List<RespProductTariffIllustration> tariffIllustration;
}
