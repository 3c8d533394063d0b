/*
 * Wraps one CartShop from the response together with that shop's bundles and the shop's own
 * selection, count, amount and discount. Through ICartStatistics it offers the same accessors as
 * WrappedCart, so the cart level and the shop level can be handled alike. The totals are stored
 * values only, and getSubtotal returns what setSum stored.
 */
package com.telsaren.TddPay.bean.shop.cart;

import com.telsaren.TddPay.mobile.bean.xml.response.CartShop;

import java.util.List;

/**
 * 购物车中的一个店铺：店铺信息、按促销类型分组的商品，以及店铺的选中状态、件数、金额与优惠。
 */
public class WrappedCartShop implements ICartStatistics {

	public CartShop shop;

	public List<WrappedCartBundle> list;

	/**
	 * Starts out selected, the same as WrappedCart.
	 */
	private boolean selected = true;

	private double sum = 0;

	private int count = 0;

	private double discount = 0;

	public WrappedCartShop(CartShop shop) {
		this.shop = shop;
	}

	/** 店铺是否有可领取的优惠券 */
	public boolean isHasCoupon() {
		// "Y".equals gives false for null or any other text; shop itself must not be null here.
		return "Y".equals(shop.hasCoupon);
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public double getSubtotal() {
		return sum;
	}

	@Override
	public void setSum(double sum) {
		this.sum = sum;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public double getDiscount() {
		return discount;
	}

	@Override
	public void setDiscount(double discount) {
		this.discount = discount;
	}

	@Override
	public List<? extends ICartStatistics> getList() {
		return list;
	}
}
