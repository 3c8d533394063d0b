/*
 * Common view of a cart entry, either a bundle or a single product, for selection, subtotal,
 * count, discount and child entries.
 */
package com.telsaren.TddPay.bean.shop.cart;

import java.util.List;

public interface ICartStatistics {

	boolean isSelected();

	void setSelected(boolean selected);

	double getSubtotal();

	/**
	 * Paired with getSubtotal; bundles store this value, while products ignore it.
	 */
	void setSum(double sum);

	int getCount();

	void setCount(int count);

	double getDiscount();

	void setDiscount(double discount);

	List<? extends ICartStatistics> getList();

}
