/*
 * Binds one actFps element carrying a spend or count threshold and its gift list; CartProductPromo
 * gathers these in actFpslist.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 购物车结算接口actFpsList下的数据类
 */
@Root(name = "actFps", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class CartActFps {
	/**
	 * 满足金额
	 */
	public String totalMoney;

	/**
	 * 满足数量
	 */
	public String goodsgetCount;

	/**
	 * 获取方式
	 */
	public String goodsGetWay;


	/**
	 * Not inline: the goods entries sit inside a wrapper element named goodslist after the field,
	 * and a missing wrapper leaves the list null.
	 */
	@ElementList(entry = "goods", required = false)//赠品的列表
	public List<CartAccessory> goodslist;
}
