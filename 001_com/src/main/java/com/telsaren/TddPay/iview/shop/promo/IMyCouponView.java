/*
 * Personal coupon list contract over pullable GetMyCouponList items, with no-argument calls for
 * state counts, the adapter state type and a coupon refresh.
 */
package com.telsaren.TddPay.iview.shop.promo;

import com.telsaren.TddPay.common.view.widgets.pullable.IPullableView;
import com.telsaren.TddPay.iview.IBaseUIView;
import com.telsaren.TddPay.mobile.bean.xml.response.GetMyCouponList;

public interface IMyCouponView extends IBaseUIView, IPullableView<GetMyCouponList> {

    void setStateCount();

    void setAdapterStateType();

    void refreshCoupons();

}
