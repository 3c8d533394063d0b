/*
 * Declares a model with no endpoints, using BaseModel's no-argument constructor.
 */
package com.telsaren.TddPay.model.shop.cart;

import com.telsaren.TddPay.model.BaseModel;

public class CartDisplayModel extends BaseModel {

    public CartDisplayModel() {
        super();
    }
}
