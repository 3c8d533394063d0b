/*
 * Exposes the member's own coupon list and the coupon claim call as Rx Observables. Both go
 * through the HttpUtil singleton with a URL resolved from MobileApi by key. The claim method has
 * the same key, bean and reply type as the one in CouponCenterModel.
 */
package com.telsaren.TddPay.model.shop.promo;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetMyCouponList;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqMemberObtainCoupon;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetMyCouponList;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class MyCouponModel extends BaseModel {

    public MyCouponModel() {
        // These keys match the two endpoints wrapped below.
        super("getMyCouponList", "memberObtainCoupon");
    }

    public Observable<RequestInfo> getMyCouponList(final ReqGetMyCouponList req) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("getMyCouponList"), req, RespGetMyCouponList.class);
    }

    public Observable<RequestInfo> getMemberObtainCoupon(final ReqMemberObtainCoupon req) {
        // Only the generic ResponseEntity is requested as the reply type here.
        return HttpUtil.getInstance().requestRx(MobileApi.get("memberObtainCoupon"), req, ResponseEntity.class);
    }
}
