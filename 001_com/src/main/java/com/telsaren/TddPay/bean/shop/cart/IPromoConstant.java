/*
 * Adds item type codes (general, sale, bonus gift) and promotion tip formats to the cart
 * constants, and makes every implementer Serializable.
 */
package com.telsaren.TddPay.bean.shop.cart;

import java.io.Serializable;

/**
 * 常量：促销
 */
public interface IPromoConstant extends Serializable, ICartConstant {

	/**
	 * 普通商品
	 */
	int TYPE_GENERAL = 1000;

	/**
	 * 促销活动中的商品
	 */
	int TYPE_SALE = 1001;

	/**
	 * 赠品捆绑
	 */
	int TYPE_BONUS = 1002;

	/**
	 * Arguments in order: threshold, reduction, amount still missing, each shown with two
	 * decimals.
	 */
	String FORMAT_TIP_SALE_UNSATISFIED = "购满%.2f减%.2f,还差%.2f，去凑单吧~";

	String FORMAT_TIP_SALE_SATISFIED = "已购满%.2f元,立减%.2f元";

	String FORMAT_TIP_BONUS_UNSATISFIED = "购满%.2f元，即可获得赠品";

	String FORMAT_TIP_BONUS_SATISFIED = "已购满%.2f元,可获得赠品";

}
