/*
 * Abstract product with one method per mall module view; each method takes a Context, and the
 * sales promotion and recommendation methods also take the data that fills the view.
 */
package com.telsaren.TddPay.mallmodel.abstractproduct;

import android.content.Context;
import android.view.View;

import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GuessYouLikeInfo;

public abstract class ViewHandler {

	public abstract View createSalesPromotionModelView(Context mContext,GoodsDetails goodsDetails);

	public abstract View createCartEnoughSubtractModelView(Context mContext);

	public abstract View createRecommendToYouModelView(Context mContext,GuessYouLikeInfo guessYouLikeInfo);


}
