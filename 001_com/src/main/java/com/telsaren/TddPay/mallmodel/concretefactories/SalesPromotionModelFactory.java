/*
 * Concrete factory for the sales promotion module: each call builds a new
 * SalesPromotionModelViewHandler, whose constructor needs the Context to be an Activity.
 */
package com.telsaren.TddPay.mallmodel.concretefactories;

import android.content.Context;

import com.telsaren.TddPay.mallmodel.abstractfactory.ModelFactory;
import com.telsaren.TddPay.mallmodel.abstractproduct.ViewHandler;
import com.telsaren.TddPay.mallmodel.concreteproduct.productdetailmodels.SalesPromotionModelViewHandler;

// 商铺+商品详情
public class SalesPromotionModelFactory extends ModelFactory {

	@Override
	public ViewHandler getModelViewHandler(Context mContext) {
		return new SalesPromotionModelViewHandler(mContext);
	}
	
}
