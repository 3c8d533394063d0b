/*
 * Binds one appControl element to its type and name strings; it is the entry type of firstList in
 * AppControlListInfo, and both fields may be null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "appControl", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class AppControlInfo implements Serializable{
	
	/**
	 * appControlType
	 */
	public String appControlType;
	
	/**
	 * appControlName
	 */
	public String appControlName;

}
