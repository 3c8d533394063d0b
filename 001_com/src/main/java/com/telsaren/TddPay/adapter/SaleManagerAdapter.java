package com.telsaren.TddPay.adapter;

import android.content.Context;

/**
 * 售后管理 menu: one row per kind (icon and title), as the rows of MyOrderAdapter without counts.
 */
public class SaleManagerAdapter extends MyOrderAdapter {

	public SaleManagerAdapter(Context context, int[] images, int[] titles) {
		super(context, images, titles, null);
	}
}
