/*
 * Declares a view that takes SellerShopOptimization responses through two callbacks, one for shop
 * info and one for collection updates.
 */
package com.telsaren.TddPay.iview.shop.store;

import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.SellerShopOptimization;

/**
 * 店铺主页面view
 */
public interface IShopMainView extends IBaseUIView {
	void shopInfo(SellerShopOptimization resp);

	void updateCollection(SellerShopOptimization resp);
}
