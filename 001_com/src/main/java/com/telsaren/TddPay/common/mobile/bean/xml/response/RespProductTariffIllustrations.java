/*
 * Maps "tariffIllustrations" to the WhetHavTarIll flag, which is kept as a string rather than a
 * boolean, and to the nested RespProductTariffIllustrationList.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 海淘报税信息_报税说明
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "tariffIllustrations",strict = false)
public class RespProductTariffIllustrations {
	public String WhetHavTarIll;									// 是否有报税说明 false 无报税 true 有报税
	public RespProductTariffIllustrationList tariffIllustrationList;
}
