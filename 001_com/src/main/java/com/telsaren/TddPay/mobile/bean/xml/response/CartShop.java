/*
 * Binds one shopColumn element grouping a seller's products in the cart; hasCoupon holds Y or N as
 * text.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "shopColumn", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class CartShop {
	/**
	 * 商铺名称，已废弃
	 */
	public String shopName;
	/**
	 * 商铺id
	 */
	public String sellerMemberNo;
	/** 店铺是否有可领的优惠券：Y 有，N 没有 */
	public String hasCoupon;

	/**
	 * inline = true reads the column entries directly inside shopColumn with no wrapper; with none
	 * present the list stays null.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<CartProduct> productList;
}
