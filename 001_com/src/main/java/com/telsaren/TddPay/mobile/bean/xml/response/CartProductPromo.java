/*
 * Binds one activityInfo entry of a CartProduct's activityList, with promotion ids, flags and text
 * plus a wrapped list of CartActFps thresholds.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "activityInfo", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class CartProductPromo {
	/**
	 * 满赠信息ID
	 */
	public String shopActivityTypeId;
	/**
	 * 满赠信息
	 */
	public String shopActivityType;

	/**
	 * 1001:表示所有规格可参与活动
	 */
	public String activityRange;

	/**
	 * 是否享受该赠送活动 1001 是 其他否 默认其他
	 */
	public String isHavePrivilege;

	/**
	 * 享受的活动信息
	 */
	public String privilege;

	/**
	 * 享受的活动信息简述
	 */
	public String privilegeInfo;

	/**
	 * Not inline: the actFps entries sit inside a wrapper element named actFpslist, and a missing
	 * wrapper leaves the list null.
	 */
	@ElementList(entry = "actFps", required = false)//赠送的列表
	public List<CartActFps> actFpslist;

}
