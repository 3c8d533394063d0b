package com.telsaren.TddPay.adapter.Sliding;

import android.content.Context;

import com.telsaren.TddPay.bean.GoodsType;

import java.util.List;

/**
 * Category list for the sliding right pane: the same rows (title, description, picture) as the
 * left pane.
 */
public class RightListAdapter extends LeftViewAdapter {

    public RightListAdapter(Context context, List<GoodsType> list, int last_item) {
        super(context, list, last_item);
    }
}
