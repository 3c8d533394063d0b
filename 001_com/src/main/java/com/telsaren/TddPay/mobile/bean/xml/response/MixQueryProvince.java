/*
 * Holds an md5 string read from a mix element.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixQueryProvince implements Serializable{
	
	/**
	 * The empty-string initializer stays when the md5 element is missing, so callers get "" rather
	 * than null.
	 */
	public String md5 = "";
	
}
