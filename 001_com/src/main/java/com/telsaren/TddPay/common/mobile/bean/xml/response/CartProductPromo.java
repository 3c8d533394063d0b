/*
 * Holds one promotion applied to a cart product, read from an activityInfo element under
 * CartProduct's activityList. Gift details come from actFps entries inside an actFpslist wrapper
 * element, each parsed into a CartActFps, which in turn holds CartAccessory goods, giving a chain
 * shop, product, promotion, gift group, gift item.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "activityInfo", strict = false)
public class CartProductPromo {
	/**
	 * 购物车根据优惠活动配置信息，返回活动id和活动优惠
	 */
	public String isHavePrivilege;
	/**
	 * 活动范围：配合shopActivityType使用
	 * 3001店铺活动
	 * 3002满减活动
	 * 3003加价活动
	 */
	public String activityRange;
	/**
	 * 店铺活动ID
	 * activityRange=3003时，shopActivityTypeId等于配置的加价活动的系统优惠活动的元优惠
	 */
	public String shopActivityTypeId;
	/**
	 * 活动类型(1：满就减 2：满就赠 3：满就送 4：折扣优惠 5：赠送红包 6：立减5元)
	 */

	public String shopActivityType;
	/**
	 * 优惠详情 满99减49
	 */
	public String privilege;
	/**
	 * 优惠详情信息 1005 2005
	 */
	public String privilegeInfo;
	/**
	 * 商品详情
	 */
	@ElementList(entry = "actFps", required = false)
	public List<CartActFps> actFpslist;

}
