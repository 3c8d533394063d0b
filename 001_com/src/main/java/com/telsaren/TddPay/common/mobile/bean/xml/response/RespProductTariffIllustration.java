/*
 * Maps one "tariffIllustration" element to a service id string and a service name string; it is
 * the entry type of RespProductTariffIllustrationList.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 海淘报税信息_报税说明
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "tariffIllustration",strict = false)
public class RespProductTariffIllustration {
	public String guaranteeId; //服务编号
	public String guaDescribe; //服务名称
}
