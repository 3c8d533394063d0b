package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Each field binds to an optional child element and stays null when absent; strict=false skips
 * unknown elements.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "activityMessage", strict = false)
public class ActivityMessage {
	/**
	 * 活动id
	 */
	public String shopActivityId;
	/**
	 * 状态(1：进行中 2：已结束)
	 */
	public String state;
	/**
	 * 活动类型(1：满就减 2：满就赠 3：满就送 4：折扣优惠 5：赠送红包 6：立减5元)
	 */
	public String shopActivityType;
	/**
	 * 优惠详情 满99减49
	 */
	public String privilege;
	/**
	 * 优惠详情信息
	 */
	public String privilegeInfo;
}
