/*
 * Coupon center contract: pullable pages of GetCouponList items plus a no-argument refreshCoupons
 * call.
 */
package com.telsaren.TddPay.iview.shop.promo;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.GetCouponList;

public interface ICouponCenterView extends IBaseUIView, IPullableView<GetCouponList> {

    void refreshCoupons();

}
