package com.telsaren.TddPay.adapter.shop.search;

/**
 * The grid lines of SearchListGridItemDecoration for a list whose first row is a full-width header
 * (no-result or promotion header), so products start at position 1.
 */
public class SearchListRecGID extends SearchListGridItemDecoration {

    public SearchListRecGID(int drawableRes) {
        super(drawableRes, 1);
    }
}
