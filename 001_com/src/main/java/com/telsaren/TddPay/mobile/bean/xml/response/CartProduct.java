/*
 * Binds one product column inside a CartShop's productList, carrying quantity, price, format,
 * logistics and promotion data as optional strings. Every numeric or flag value is text, so
 * callers parse or compare strings and must allow for null. activityList is not inline, so its
 * activityInfo entries sit inside a wrapper element named activityList, and the list is null when
 * that wrapper is missing.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class CartProduct {
	/**
	 * Field names are the XML element names, including spellings such as delievryWay and goodsTpye
	 * further down, so renaming any field breaks its binding.
	 */
	public String goodsId;
	public String goodsName;
	public String goodsImg;
	/**
	 * shopCartCount, like storeCount and price, is a string, so arithmetic on it needs parsing
	 * first.
	 */
	public String shopCartCount;
	public String formatName;
	public String formatNameTwo;
	public String storeCount;
	/**
	 * 备用字段1
	 */
	public String fiOne;
	/**
	 * 备用字段1值
	 */
	public String hvOne;
	/**
	 * 备用字段2
	 */
	public String fiTwo;
	/**
	 * 备用字段2值
	 */
	public String hvTwo;
	public String cartId;

	/**
	 * 商品单价
	 */
	public String price;

	/**
	 * 商品运费
	 */
	public String freight;
	/**
	 * 物流名称（1001：同城物流 ，1002：到仓自提 ，1003：普准物流 ，1004：海淘物流 ，1005：定时达）
	 */
	public String delievryWay;
	/**
	 * 机核值1
	 */
	public String hasValue;
	/**
	 * 机核值2
	 */
	public String hasValueTwo;

	/**
	 * 运输方式1,商品邮;2,顺丰
	 */
	public String expressType;

	/**
	 * 商品属性
	 */
	public String byCount;

	/**
	 * 商品类型
	 */
	public String goodsTpye;

	/**
	 * 是否有体验金
	 */
	public String isHavegfpImg;

	/**
	 * 特色价
	 */
	public String specialPrice;

	/**
	 * gfpID
	 */
	public String gfpID;

	/**
	 * 限购数量
	 */
	public String restrictionNum;

	/**
	 * 剩余限购次数
	 */
	public String actionRestrictionNum;

	/**
	 * 商品关税
	 */
	public String tariff;

	/**
	 * 供应商类型
	 */
	public String supplierType;

	/**
	 * 商品上多活动专区的标签标识（非标签标识为"false",标签标识为"true"）
	 */
	public String typeHot;

	/**
	 * 商品是否有积分 1001：有积分 其他无
	 */
	public String isReceiveCoupon;

	/**
	 * 活动信息列表
	 */
	@ElementList(entry = "activityInfo", required = false)
	public List<CartProductPromo> activityList;
}
