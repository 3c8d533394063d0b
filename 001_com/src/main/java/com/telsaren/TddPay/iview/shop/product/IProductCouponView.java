/*
 * Coupon contract kept apart from IBaseUIView; it takes a RespGetCouponList to show and a request
 * to refresh the coupons.
 */
package com.telsaren.TddPay.iview.shop.product;

import com.telsaren.TddPay.mobile.bean.xml.response.RespGetCouponList;

public interface IProductCouponView {

    public void setData(RespGetCouponList respGetCouponList);

    void refreshCoupons();

}
