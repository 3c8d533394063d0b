/*
 * Concrete factory for the recommendation module: each call builds a new
 * RecommendToYouModelViewHandler, whose constructor needs the Context to be an Activity.
 */
package com.telsaren.TddPay.mallmodel.concretefactories;

import android.content.Context;

import com.telsaren.TddPay.mallmodel.abstractfactory.ModelFactory;
import com.telsaren.TddPay.mallmodel.abstractproduct.ViewHandler;
import com.telsaren.TddPay.mallmodel.concreteproduct.productdetailmodels.RecommendToYouModelViewHandler;

public class RecommendToYouModelFactory extends ModelFactory {

	@Override
	public ViewHandler getModelViewHandler(Context mContext) {
		return new RecommendToYouModelViewHandler(mContext);
	}
	
}
