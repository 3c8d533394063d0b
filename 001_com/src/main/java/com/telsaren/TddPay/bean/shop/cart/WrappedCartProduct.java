/*
 * Wraps a server cart product and turns its string fields into cached numbers and display text.
 * Each derived value starts at -1 or null and is parsed on first access, so later edits to product
 * are not reflected; setCount can still replace the count. As a leaf ICartStatistics entry, it
 * reports the unit price as its subtotal, no discount and no children.
 */
package com.telsaren.TddPay.bean.shop.cart;

import android.text.TextUtils;

import com.telsaren.TddPay.mobile.bean.xml.response.CartProduct;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;

import java.util.List;

/**
 * 显示在购物车的商品
 */
public class WrappedCartProduct implements IPromoConstant, ICartStatistics {

	public CartProduct product;

	private boolean selected = true;

	/**
	 * -1 means byCount has not been read yet.
	 */
	private int count = -1;

	private double cartPrice = -1;

	private int promoType = -1;

	private String format = null;
	
	private int stockQuantity = -1;
	
	private int limit = -1;

	public WrappedCartProduct() {
	}

	public WrappedCartProduct(CartProduct product) {
		this.product = product;
	}

	public int getLimit() {
		if (-1 == limit) {
			limit = 0;
			// A missing or unparseable restrictionNum leaves the limit at 0, and that 0 is cached.
			try {
				limit = Integer.parseInt(product.restrictionNum);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return limit;
	}
	
	public int getStockQuantity() {
		if (-1 == stockQuantity) {
			stockQuantity = 0;
			try {
				stockQuantity = Integer.parseInt(product.storeCount);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return stockQuantity;
	}
	
	public boolean isOutOfStock() {
		// An unparseable storeCount also counts as out of stock, since it is cached as 0.
		return getStockQuantity() == 0;
	}

	public int getPromoType() {
		if (-1 == promoType) {
			promoType = getPromoType(product);
		}
		return promoType;
	}

	public double getCartPrice() {
		if (-1 == cartPrice) {
			// Items of type 1002 are priced from specialPrice; all others are priced from price.
			if ("1002".equals(product.typeHot)) {
				cartPrice = MoneyFormatter.textToYuan(product.specialPrice);
			} else {
				cartPrice = MoneyFormatter.textToYuan(product.price);
			}
		}
		return cartPrice;
	}

	public String getFormatString() {
		if (null == format) {
			String part1 = "";
			String part2 = "";
			// A name/value pair is shown only when neither side is the placeholder "其他".
			if (!"其他".equals(product.formatName) && !"其他".equals(product.hasValue)) {
				part1 = String.format("%s: %s", product.formatName, product.hasValue);
			}
			if (!"其他".equals(product.formatNameTwo) && !"其他".equals(product.hasValueTwo)) {
				part2 = String.format("%s: %s", product.formatNameTwo, product.hasValueTwo);
			}
			if (TextUtils.isEmpty(part1) && TextUtils.isEmpty(part2)) {
				format = "";
			} else {
				// The parts are joined with a space even when one is empty, so part1 alone gives
				// "Color: Red " with a trailing space.
				format = String.format("%s %s", part1, part2);
			}
		}
		return format;
	}

	public static int getPromoType(CartProduct product) {
		// 当前product所包含的信息是热销捆绑或是促销活动中的哪一个
		int ret = TYPE_GENERAL;
		// Only the first activity decides: 1001 means sale, 1002 means bonus gift, and any other
		// value or no activity means general.
		if (product.activityList != null && product.activityList.size() > 0) {
			String shopActivityType = product.activityList.get(0).shopActivityType;
			if ("1001".equals(shopActivityType)) {
				// 目前只显示了一个活动，如果有多个活动，后期要处理
				ret = TYPE_SALE;
			} else if ("1002".equals(shopActivityType)) {
				ret = TYPE_BONUS;
			}
		}
		return ret;
	}

	@Override
	public synchronized boolean isSelected() {
		return selected;
	}

	@Override
	public synchronized void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public double getSubtotal() {
		// Unit cart price, not multiplied by the count.
		return getCartPrice();
	}

	/**
	 * The subtotal comes from the price, so a supplied sum is ignored.
	 */
	@Override
	public void setSum(double sum) {
	}

	@Override
	public synchronized int getCount() {
		if (-1 == count) {
			// Read from byCount once; after that, only setCount changes it.
			count = StringConverter.toInteger(product.byCount);
		}
		return count;
	}

	@Override
	public synchronized void setCount(int count) {
		this.count = count;
	}

	@Override
	public double getDiscount() {
		return 0;
	}

	@Override
	public void setDiscount(double discount) {

	}

	@Override
	public List<? extends ICartStatistics> getList() {
		// Leaf entry with no children.
		return null;
	}

}
