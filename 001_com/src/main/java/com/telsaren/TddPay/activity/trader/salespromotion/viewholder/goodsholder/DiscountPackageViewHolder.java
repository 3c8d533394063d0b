/*
 * Holder for GoodsColumnInfo data in the discount-package slot; it supplies no view, returning
 * null, and binding leaves the display unchanged.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.viewholder.goodsholder;

import android.view.View;

import com.telsaren.TddPay.bean.GoodsColumnInfo;

/**
 * 
 * <p>Title: DiscountPackageViewHolder</p>
 * <p>Description:特惠套餐 </p>
 */
public class DiscountPackageViewHolder extends SalesPromotionBaseHolder<GoodsColumnInfo> {
	
	@Override
	protected View initHolderView() {
		return null;
	}
	
	@Override
	protected void updateHolderView(GoodsColumnInfo data) {
	}

}
