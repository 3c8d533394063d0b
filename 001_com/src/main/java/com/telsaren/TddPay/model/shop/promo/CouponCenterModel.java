/*
 * Wraps the two coupon-center endpoints, listing coupons and claiming one, as Rx requests. Each
 * method looks up its URL by key from MobileApi and hands the caller's request bean and a response
 * type to requestRx on the shared HttpUtil instance.
 */
package com.telsaren.TddPay.model.shop.promo;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetCouponList;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqMemberObtainCoupon;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetCouponList;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class CouponCenterModel extends BaseModel {

    public CouponCenterModel() {
        // The two keys given to BaseModel are the same two that the methods below look up.
        super("getCouponList", "memberObtainCoupon");
    }

    public Observable<RequestInfo> getCouponList(final ReqGetCouponList req) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("getCouponList"), req, RespGetCouponList.class);
    }

    public Observable<RequestInfo> getMemberObtainCoupon(final ReqMemberObtainCoupon req) {
        // The claim reply is typed as the base ResponseEntity, not as a dedicated response class.
        return HttpUtil.getInstance().requestRx(MobileApi.get("memberObtainCoupon"), req, ResponseEntity.class);
    }
}
