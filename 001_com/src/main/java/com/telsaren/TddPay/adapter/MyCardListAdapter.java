package com.telsaren.TddPay.adapter;

import android.content.Context;

/**
 * The cash-out cards to pick from (logo, bank, last four digits): the rows of
 * SelectCheckOutWayAdapter.
 */
public class MyCardListAdapter extends SelectCheckOutWayAdapter {

    public MyCardListAdapter(Context context) {
        super(context);
    }
}
