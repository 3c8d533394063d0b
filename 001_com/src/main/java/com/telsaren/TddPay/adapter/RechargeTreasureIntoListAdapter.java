/*
 * Reuses NewRechargeTreasureIntoListAdapter unchanged, only passing the context through to its
 * constructor.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;

/**
 * 充值宝转入记录: the rows of NewRechargeTreasureIntoListAdapter.
 */
public class RechargeTreasureIntoListAdapter extends NewRechargeTreasureIntoListAdapter {

	public RechargeTreasureIntoListAdapter(Context mContext) {
		super(mContext);
	}
}
