/*
 * Groups the gifts that a cart promotion grants: their count, gift kind and total value, plus the
 * gift goods themselves. goodslist is not inline, so its goods entries are read from inside a
 * goodslist wrapper element.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "actFps", strict = false)
public class CartActFps {
	/**
	 * 赠品数量
	 */
	public String goodsgetCount;
	/**
	 * 赠品类型(2001：商品 2002：积分 2003：红包 2004：超级红包 2005：移动宝卡 2006：即时转账 2007：芬豆 2008：权益)
	 */
	public String goodsGetWay;
	/**
	 * 赠品商品总价值
	 */
	public String totalMoney;
	/**
	 * 商品详情
	 */
	@ElementList(entry = "goods", required = false)
	public List<CartAccessory> goodslist;

}
