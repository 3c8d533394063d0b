package com.telsaren.TddPay.adapter;

import android.content.Context;

import com.telsaren.TddPay.bean.GuessYouLikeGoodsInfo;

import java.util.List;

/**
 * The guess-you-like goods of the home page: the grid of GuessYouLikeAdapter.
 */
public class GoodsListsAdapter extends GuessYouLikeAdapter {

    public GoodsListsAdapter(Context context) {
        super(context);
    }

    /** Keeps the caller's list; the caller redraws. */
    public void setDate(List<GuessYouLikeGoodsInfo> dataSet) {
        setData(dataSet);
    }
}
