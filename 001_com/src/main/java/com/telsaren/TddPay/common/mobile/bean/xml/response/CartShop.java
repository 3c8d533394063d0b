/*
 * Groups the cart products of one shop under a shopColumn element, together with the seller member
 * number and shop name.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "shopColumn", strict = false)
public class CartShop {
	/**
	 * 店铺上家网店管理员用户名
	 */
	public String sellerMemberNo;
	/**
	 * 店铺名字
	 */
	public String shopName;
	/**
	 * column entries sit directly under shopColumn, each parsed into a CartProduct.
	 */
	@ElementList(entry = "column", inline = true, required = false)
	public List<CartProduct> productList;
}
