/*
 * Holds a response code, a message and a response timestamp read as text from a respParam element.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "respParam",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class PayRecaptchaInfo implements Serializable{
	/** 返回码 */	
	public String respCode;
	/** 返回信息 */	
	public String bak;
	/** 返回时间戳 */
	public String respTime;
}
