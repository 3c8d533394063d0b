package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 对应意大利APP，APP控制信息
 */
@Root(name = "otherAppControl",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class OtherAppControlInfo implements Serializable {
	/** 是否显示小店、转账、周边 */
	public String appControlType2;
	/** 小店、转账、周边显示名称 */
	public String appControlName2;
}
