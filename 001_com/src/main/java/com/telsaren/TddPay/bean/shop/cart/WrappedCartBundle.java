/*
 * Groups cart products that share one promotion and derives its reward from the first product's
 * first activity. The caller stores the bundle amount with setSum. getRules parses that activity's
 * privilegeInfo once into thresholds, and also into discounts for type 1001. getRuleLevel, getRule
 * and getDiscount then match the stored amount against those lists. The type and rule methods read
 * list.get(0), so the list must be non-empty before they are called.
 */
package com.telsaren.TddPay.bean.shop.cart;

import android.text.TextUtils;

import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.xml.response.CartProduct;
import com.telsaren.TddPay.mobile.bean.xml.response.CartProductPromo;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示在购物车的捆绑商品
 */
public class WrappedCartBundle implements IPromoConstant, ICartStatistics {

	private static final String TAG = "WrappedCartBundle";

	public List<WrappedCartProduct> list;

	/**
	 * 是否参加此捆绑
	 */
	private boolean selected = true;

	/**
	 * Subtotal supplied through setSum; this is the amount compared against the rule thresholds.
	 */
	private double sum = 0;

	private int count = 0;
	
	private int promoType = -1;

	/**
	 * Null until getRules first runs; after that the parsed list is reused, so later changes to
	 * the activity are not picked up.
	 */
	private List<Double> ruleList = null;
	
	private int ruleLevel = -1;

	/**
	 * Reductions aligned by index with ruleList; only activity type 1001 fills it, so for other
	 * types it stays empty.
	 */
	private List<Double> discountList = new ArrayList<Double>(0);

	public CartProductPromo getPromo() {
		if (!CheckUtil.isEmpty(list)) {
			if (!CheckUtil.isEmpty(list.get(0).product.activityList)) {
				// Returns null when the list or the first product's activity list is empty.
				return list.get(0).product.activityList.get(0);
			}
		}
		return null;
	}

	public int getPromoType() {
		// Taken from the first product once, then cached.
		if (-1 == promoType) {
			promoType = list.get(0).getPromoType();
		}
		return promoType;
	}

	/**
	 * 解析privilegeInfo：各级规则以"@"分隔，每级的门槛与减免额以"_"分隔
	 * @return
	 */
	public List<Double> getRules() {
		if (ruleList == null) {
			ruleList = new ArrayList<Double>(0);
			CartProduct product = list.get(0).product;
			List<CartProductPromo> activityList = list.get(0).product.activityList;
			if ((!CheckUtil.isEmpty(activityList))
					&& (!TextUtils.isEmpty(product.activityList.get(0).privilegeInfo))) {
				String type = product.activityList.get(0).shopActivityType;
				if ("1001".equals(type)) {
					discountList.clear();
				}
				String[] levels = product.activityList.get(0).privilegeInfo.split("@");
				if (levels != null) {
					// Walks the levels from last to first, so the lists come out in reverse string
					// order: "100_10@200_30" yields the threshold parsed from 200 and then from
					// 100, with discounts from 30 and then 10.
					for (int i = levels.length - 1; i >= 0; i--) {
						String[] conditions = levels[i].split("_");
						double amount = MoneyFormatter.textToYuan(conditions[0]);
						// A level whose threshold parses to zero is dropped together with its
						// discount, which keeps both lists index-aligned.
						if (0 != amount) {
							ruleList.add(amount);
							if ("1001".equals(type)) {
								// Each type 1001 level must have a part after "_".
								discountList.add(MoneyFormatter.textToYuan(conditions[1]));
							}
						}
					}
				}
			}
		}
		return ruleList;
	}

	/**
	 * 由高到低的顺序
	 * return 返回由高到低第一个规则的index
	 */
	public int getRuleLevel() {
		int ruleLevel = -1;
		List<Double> ruleList = getRules();
		if (!CheckUtil.isEmpty(ruleList)) {
			int size = ruleList.size();
			// Returns the largest index whose threshold the sum reaches, or -1. With rules [200,
			// 100] and sum 150, index 1 matches first.
			for (int j = ruleList.size() - 1; j >= 0; j--) {
				double tmpRule = ruleList.get(j);
				if (sum >= tmpRule) {
					ruleLevel = j;
					break;
				}
			}
		} else {
			// With no rules, the level stays -1.
			LogHelper.w(TAG, "没有促销活动的规则信息");
		}
		return ruleLevel;
	}

	/**
	 * 由小到大的规则由高到低的顺序
	 */
	public double getRule() {
		int ruleLevel = getRuleLevel();
		// Matched threshold, or 0 when no level is reached.
		return (-1 == ruleLevel) ? 0 : getRules().get(ruleLevel);
	}

	/**
	 * 由小到大的捆绑满足规则由高到低的顺序减免额度列表
	 */
	public List<Double> getDiscounts() {
		// Filled as a side effect of getRules, so it is empty if that has not run yet.
		return discountList;
	}

	public static boolean isSame(WrappedCartBundle oldOne, WrappedCartBundle newOne) {
		// Compares only selection, sum and count; the products and rules are not compared.
		return (oldOne.selected == newOne.selected) && (oldOne.sum == newOne.sum)
				&& (oldOne.count == newOne.count);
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
		double ret = 0;
		// getRuleLevel runs getRules first, so discountList is populated before it is read here.
		// Continuing the example, sum 150 gives level 1 and the discount parsed from 10.
		int ruleLevel = getRuleLevel();
		if (-1 != ruleLevel) {
			List<Double> discounts = getDiscounts();
			// Non-1001 activities leave the discounts empty, which gives 0.
			if (!CheckUtil.isEmpty(discounts)) {
				ret = discounts.get(ruleLevel);
			}
		}
		return ret;
	}

	/**
	 * Ignored, because getDiscount derives the value from the rules.
	 */
	@Override
	public void setDiscount(double discount) {
	}

	@Override
	public List<? extends ICartStatistics> getList() {
		// Returns the wrapped products as this entry's children.
		return list;
	}

}
