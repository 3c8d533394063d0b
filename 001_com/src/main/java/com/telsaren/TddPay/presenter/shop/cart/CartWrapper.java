/*
 * Turns a raw shop-cart response into a tree of wrapped shops, promotion bundles and products,
 * with subtotals at every level. wrapCart drives the work: for each shop it groups products into
 * bundles by promotion type, then rolls bundle totals up into the shop and shop totals up into the
 * cart. Totals are built bottom-up, and the caller gets the new WrappedCart. Nothing is kept in
 * fields between calls.
 */
package com.telsaren.TddPay.presenter.shop.cart;

import com.telsaren.TddPay.bean.shop.cart.WrappedCart;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartBundle;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartProduct;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartShop;
import com.telsaren.TddPay.mobile.bean.xml.response.CartProduct;
import com.telsaren.TddPay.mobile.bean.xml.response.CartShop;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetShopCartDetailsNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车预处理
 *
 *
 */
public class CartWrapper {
	/**
	 * Returns a new cart whose list holds only shops that have products, in response order.
	 * resp.shopList must be non-null; a shop whose productList is null or empty gets no entry and
	 * adds nothing to the totals.
	 */
	public static WrappedCart wrapCart(RespGetShopCartDetailsNew resp) {
		List<WrappedCartShop> shops = new ArrayList<WrappedCartShop>(resp.shopList.size());
		for (int i = 0, len = resp.shopList.size(); i < len; i++) {
			CartShop cs = resp.shopList.get(i);

			if (cs.productList == null || cs.productList.size() <= 0)
				continue;

			List<WrappedCartBundle> bundle = wrapCartBundle(cs.productList);
			WrappedCartShop ws = new WrappedCartShop(cs);
			// Shop count, sum, selection and discount come only from the bundles just built, so
			// products whose promotion type is not grouped add nothing to the shop.
			subtotalShop(bundle, ws);
			ws.list = bundle;
			shops.add(ws);
		}
		WrappedCart cart = new WrappedCart();
		// Cart totals are computed from the filtered shop list, so skipped empty shops never
		// affect them.
		subtotalCart(shops, cart);
		cart.list = shops;

		return cart;
	}

	/**
	 * Puts products into at most three bundles, one each for promotion types 1000, 1001 and 1002,
	 * each created on first use. A product with any other type is wrapped but goes into no bundle.
	 * n counts bundles created and sizes the result list.
	 */
	private static List<WrappedCartBundle> wrapCartBundle(List<CartProduct> productList) {
		List<WrappedCartProduct> list1 = null, list2 = null, list3 = null;
		WrappedCartBundle bundle1 = null, bundle2 = null, bundle3 = null;
		int n = 0;

		for (int i = 0, len = productList.size(); i < len; i++) {
			CartProduct p = productList.get(i);

			WrappedCartProduct wp = new WrappedCartProduct(p);
			int promoType = wp.getPromoType();
			switch (promoType) {
			case 1000:

				if (bundle1 == null) {
					// len / 2 and len / 3 only set starting capacity; the lists still grow as
					// needed.
					list1 = new ArrayList<WrappedCartProduct>(len / 2);
					bundle1 = new WrappedCartBundle();
					n++;
				}
				addToBundle(list1, bundle1, wp);
				break;

			case 1001:

				if (bundle2 == null) {
					list2 = new ArrayList<WrappedCartProduct>(len / 3);
					bundle2 = new WrappedCartBundle();
					n++;
				}
				addToBundle(list2, bundle2, wp);
				break;

			case 1002:

				if (bundle3 == null) {
					list3 = new ArrayList<WrappedCartProduct>(len / 3);
					bundle3 = new WrappedCartBundle();
					n++;
				}
				addToBundle(list3, bundle3, wp);
				break;
			}
		}

		// Result order is always 1000, 1001, 1002 for the bundles that exist, whatever order the
		// products arrived in.
		List<WrappedCartBundle> bundle = new ArrayList<WrappedCartBundle>(n);
		if (bundle1 != null) {
			bundle1.list = list1;
			bundle.add(bundle1);
		}
		if (bundle2 != null) {
			bundle2.list = list2;
			bundle.add(bundle2);
		}
		if (bundle3 != null) {
			bundle3.list = list3;
			bundle.add(bundle3);
		}
		return bundle;
	}

	/**
	 * A bundle becomes unselected once it holds any unselected product. The count grows by the
	 * product count, and the sum grows by count times cart price: two items at 3.5 add 7.0.
	 */
	private static void addToBundle(List<WrappedCartProduct> list, WrappedCartBundle bundle,
			WrappedCartProduct product) {

		if (!product.isSelected())
			bundle.setSelected(false);

		int count = product.getCount();
		bundle.setCount(bundle.getCount() + count);
		bundle.setSum(bundle.getSubtotal() + count * product.getCartPrice());

		list.add(product);
	}

	/**
	 * A shop is selected only if every bundle is selected. The sum and count add up over all
	 * bundles, selected or not.
	 */
	private static void subtotalShop(List<WrappedCartBundle> bundles, WrappedCartShop shop) {
		boolean selected = true;
		int count = 0;
		double sum = 0d;

		for (int i = 0; i < bundles.size(); i++) {
			WrappedCartBundle b = bundles.get(i);
			sum += b.getSubtotal();
			count += b.getCount();
			if (!b.isSelected())
				selected = false;

			// 找出商品的促销信息
			//
			if (1001 == b.getPromoType()) {
				// If several bundles report type 1001, the last one's discount wins.
				shop.setDiscount(b.getDiscount());
			}

		}

		shop.setSelected(selected);
		shop.setSum(sum);
		shop.setCount(count);
	}

	/**
	 * An unselected shop marks the cart unselected and is left out of the sum, count and discount;
	 * selected shops are added in full.
	 */
	private static void subtotalCart(List<WrappedCartShop> shops, WrappedCart cart) {
		boolean selected = true;
		int count = 0;
		double sum = 0d;
		double discount = 0d;

		for (int i = 0; i < shops.size(); i++) {
			WrappedCartShop shop = shops.get(i);

			// 商铺未被选中的不计入汇总
			if (!shop.isSelected()) {
				selected = false;
				continue;
			}

			sum += shop.getSubtotal();
			count += shop.getCount();
			discount += shop.getDiscount();
		}

		cart.setDiscount(discount);
		cart.setSelected(selected);
		cart.setSum(sum);
		cart.setCount(count);
	}

	/**
	 * 调整商品数量
	 *
	 * @param product
	 */
	private static void fixCount(CartProduct product) {
		// The parsed count falls back to 1 when byCount does not parse. Example: byCount "5",
		// restrictionNum "3", storeCount "2" gives count 5, capped to 3, then capped to 2, so
		// byCount becomes "2".
		int count = 1;
		try {
			count = Integer.parseInt(product.byCount);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// 数量为1时不调整
		//
		if (1 != count) {

			int min = 0;
			try {
				min = Integer.parseInt(product.restrictionNum);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// 限购为0时数量重置为1
			//
			if (min == 0) {
				// A restriction of zero, or an unparsable one, also forces the count to 1.
				count = 1;
			} else {
				count = count > min ? min : count;

				int max = 0;
				try {
					max = Integer.parseInt(product.storeCount);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				// 最大限购为0时不按其调整
				//
				if (max != 0)
					count = count > max ? max : count;
			}
		}

		product.byCount = String.valueOf(count);
	}
}
