/*
 * Handler that only forwards its Context to SubViewHandler and inherits all three create methods
 * unchanged.
 */
package com.telsaren.TddPay.mallmodel.concreteproduct.productdetailmodels;

import android.content.Context;

import com.telsaren.TddPay.mallmodel.concreteproduct.SubViewHandler;

public class CartEnoughSubtractModelViewHandler extends SubViewHandler {

	public CartEnoughSubtractModelViewHandler(Context mContext) {
		super(mContext);
		

	}
}
