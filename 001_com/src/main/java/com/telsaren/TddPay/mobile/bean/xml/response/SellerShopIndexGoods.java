/*
 * One goods item in a shop listing, parsed from a column element. All ten values, prices included,
 * are stored as text.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class SellerShopIndexGoods {
	
	/**
	 * goodsTitle and goodsName are read from separate elements, and neither one is derived from
	 * the other.
	 */
	public String goodsId;
	public String goodsTitle;
	public String goodsCount;//商品销量
	public String goodsName;//商品名称
	public String memberPrice;//会员价
	public String goodsImg;//商品图片地址
	public String isPrestore;//是否是预存商品 1001 是  其他否
	public String discountPriceStr; //预存折后价
	public String discountStr;	//折扣
	public String specialPrice;//电信价==普通商品的价格

}
