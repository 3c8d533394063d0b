/*
 * Handles coupons on a product page. The constructor registers memberObtainCoupon and
 * getCouponList with BaseModel, and the two methods send those calls through HttpUtil, each
 * mapping its reply to its own response class.
 */
package com.telsaren.TddPay.model.shop.product;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetCouponList;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqMemberObtainCoupon;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetCouponList;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class ProductCouponModel extends BaseModel {
    public ProductCouponModel() {
        super("memberObtainCoupon", "getCouponList");
    }

    //领取优惠券
    public Observable<RequestInfo> memberObtainCoupon(ReqMemberObtainCoupon req) {
        // The reply is parsed only as the generic ResponseEntity, so this call yields no
        // coupon-specific fields, unlike getCouponList below.
        return HttpUtil.getInstance().requestRx(MobileApi.get("memberObtainCoupon"), req, ResponseEntity.class);
    }

    //获取优惠券列表
    public Observable<RequestInfo> getCouponList(ReqGetCouponList req) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("getCouponList"), req, RespGetCouponList.class);
    }
}
