/*
 * Holds a merchant application read from a merchantApplyInfo element: merchant id, app name, apply
 * number, icon link and home link. All are Serializable Strings.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name="merchantApplyInfo",strict=false)
@Default(value = DefaultType.FIELD, required =false)
public class MerchantApplyInfo implements Serializable{

	public String merId;
	
	public String appName;
	
	public String  applyNo;
	
	public String  iconUrl;
	
	public String  homeUrl;

}
