/*
 * Wraps the repeated "tariffIllustration" entries. With inline = true they appear directly under
 * "tariffIllustrationList" with no extra wrapper, and the list stays null when none exist.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 报税列表
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "tariffIllustrationList",strict = false)
public class RespProductTariffIllustrationList {
	@ElementList(entry = "tariffIllustration",required = false,inline =true)
	public List<RespProductTariffIllustration> tariffIllustration;
}
