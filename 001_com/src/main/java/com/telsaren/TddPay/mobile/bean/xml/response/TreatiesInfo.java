package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 协议对象
 *
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class TreatiesInfo implements Serializable{
	/** 协议编号 */
	public String treatyCode ;
	/** 协议名称 */
	public String treatyName ;
	/** 协议URL */
	public String treatyUrl ;
}
