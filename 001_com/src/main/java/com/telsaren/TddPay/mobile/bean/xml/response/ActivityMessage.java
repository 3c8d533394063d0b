package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Unknown child elements are ignored and every field is optional, so any value missing from the
 * response stays null.
 */
@Root(name = "activityMessage", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class ActivityMessage {

	/**
	 * 优惠信息id
	 */
	public String  shopActivityId;
	
	/**
	 * 优惠信息类型id
	 */
	public String  shopActivityType;
	
	/**
	 * 优惠信息状态  true表示设置成功，false表示设置失败
	 */
	public String  state;
	
	/**
	 * 优惠信息 ("true"表示已经设置优惠，"false"表示未设置优惠)
	 */
	public String  privilege;

	/**
	 * 优惠信息简述
	 */
	public String  privilegeInfo;
}
