package com.telsaren.TddPay.adapter;

import android.content.Context;

import com.telsaren.TddPay.bean.GuessYouLikeGoodsInfo;

import java.util.List;

/**
 * The guess-you-like goods grid, whose list may also be handed over later through setData.
 */
public class GuessYouLikeAdapter extends GuessYouLike_PaySuccessAdapter {

    public GuessYouLikeAdapter(Context context) {
        super(null, context);
    }

    public GuessYouLikeAdapter(List<GuessYouLikeGoodsInfo> dataSet, Context context) {
        super(dataSet, context);
    }

    /** Keeps the caller's list; call notifyDataSetChanged after changing it. */
    public void setData(List<GuessYouLikeGoodsInfo> dataSet) {
        this.dataSet = dataSet;
    }
}
