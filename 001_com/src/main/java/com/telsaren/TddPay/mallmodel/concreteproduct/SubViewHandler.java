/*
 * Shared base for the concrete module handlers. Its constructor caches the Activity's
 * LayoutInflater, the screen width and the GlobalVariable instance in public fields that
 * subclasses use when they build views. Each create method returns null here, so a subclass
 * overrides only the module it builds.
 */
package com.telsaren.TddPay.mallmodel.concreteproduct;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GuessYouLikeInfo;
import com.telsaren.TddPay.mallmodel.abstractproduct.ViewHandler;
import com.telsaren.TddPay.util.ActivityUtil;

public class SubViewHandler extends ViewHandler {

    public LayoutInflater mLayoutInflater;
    public GlobalVariable _global;
    public int screenWidth;
    
    public SubViewHandler(Context mContext){
    	// The cast requires the Context to be an Activity; any other Context throws
    	// ClassCastException.
    	mLayoutInflater = ((Activity)mContext).getLayoutInflater();
    	screenWidth = ActivityUtil.getScreenWidth(mContext);
    	if (_global == null) {
			_global = GlobalVariable.getInstance();
		}
    }

	@Override
	public View createRecommendToYouModelView(Context mContext, GuessYouLikeInfo guessYouLikeInfo) {
		return null;
	}

	@Override
	public View createSalesPromotionModelView(Context mContext, GoodsDetails goodsDetails) {
		return null;
	}

	@Override
	public View createCartEnoughSubtractModelView(Context mContext) {
		return null;
	}

}
