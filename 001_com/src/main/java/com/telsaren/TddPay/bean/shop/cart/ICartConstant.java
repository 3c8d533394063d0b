/*
 * Cart constants: a domestic/overseas switch set to domestic, string keys for bundle, product,
 * shop and new-tag parameters, and a maximum-int cart index.
 */
package com.telsaren.TddPay.bean.shop.cart;

public interface ICartConstant {

	/**
	 * 常量：国内/海外
	 */
	boolean IS_OVERSEA = false;

	/**
	 * 常量：捆绑
	 */
	String PARAM_BUNDLE = "param_bundle";

	/**
	 * 常量：商品
	 */
	String PARAM_PRODUCT = "param_product";

	/**
	 * 常量：门店
	 */
	String PARAM_SHOP = "param_shop";

	/**
	 * 常量：购物车序号
	 */
	int INDEX_ALL = Integer.MAX_VALUE;

	/**
	 * 常量：此商品是否因促销活动而新加
	 */
	String PARAM_NEW_TAG = "param_new_tag";

}
