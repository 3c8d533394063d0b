package com.telsaren.TddPay.adapter;

import android.content.Context;

/**
 * A shop's goods as a list: the goods rows of TraderAdapter (picture, name, title, buyers,
 * stock, place, price).
 */
public class ShopGoodsAdapter extends TraderAdapter {

    public ShopGoodsAdapter(Context mContext) {
        super(mContext);
    }
}
