package com.telsaren.TddPay.adapter;

import android.content.Context;

/**
 * 推荐宝箱商品: goods as a grid inside a list, as GoodsGridAdapter shows them.
 */
public class LifeRecommandListAdapter extends GoodsGridAdapter {

	public LifeRecommandListAdapter(Context context, int numColumns) {
		super(context, numColumns);
	}
}
