/*
 * Holds the shop entries of a cart together with cart-wide values for selection, count, amount and
 * discount, all exposed through ICartStatistics. The totals are plain stored values set from
 * outside. Nothing here recomputes them from list, and getSubtotal returns whatever setSum last
 * stored.
 */
package com.telsaren.TddPay.bean.shop.cart;

import java.util.List;

/**
 * 整个购物车：各店铺，以及选中店铺合计的件数、金额与优惠。
 */
public class WrappedCart implements ICartStatistics {

	/**
	 * Public and null until assigned; getList hands it out as is, without copying.
	 */
	public List<WrappedCartShop> list;

	private boolean selected = true;

	private double sum = 0;

	private int count = 0;

	private double discount = 0;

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
