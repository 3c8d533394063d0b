package com.telsaren.TddPay.adapter;

import com.telsaren.TddPay.adapter.shop.search.SearchListRecGID;

/**
 * Lines between the recommended products after a payment: the list starts with the payment
 * header, so the grid lines of SearchListRecGID apply.
 */
public class PaySuccessGridItemDecoration extends SearchListRecGID {

    public PaySuccessGridItemDecoration(int drawableRes) {
        super(drawableRes);
    }
}
