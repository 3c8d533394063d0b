/*
 * Backs a store home page with four Rx requests: home page data, index goods, the store's coupon
 * list and claiming a coupon. Each method resolves its URL from MobileApi by key and returns the
 * Observable from requestRx on the HttpUtil singleton, with the caller's bean and a response type.
 * The index-goods and coupon-list calls both take a ReqShopMain, so one bean can be built once and
 * passed to either. The class keeps no fields, so the calls need no set order.
 */
package com.telsaren.TddPay.model.shop.store;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqMemberObtainCoupon;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqShopHomePage;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqShopMain;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindCouponList;
import com.telsaren.TddPay.mobile.bean.xml.response.RespSellerShopIndexGoods;
import com.telsaren.TddPay.mobile.bean.xml.response.RespShopHomePage;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class StoreMainModel extends BaseModel {
    public StoreMainModel() {
        super("shopHomePage", "guessYouLike", "sellerShopIndexGoods", "findCouponList", "memberObtainCoupon");
    }

    public Observable<RequestInfo> shopHomePage(final ReqShopHomePage reqShopHomePage) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("shopHomePage"), reqShopHomePage, RespShopHomePage.class);
    }

    public Observable<RequestInfo> sellerShopIndexGoods(final ReqShopMain reqShopMain) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("sellerShopIndexGoods"), reqShopMain, RespSellerShopIndexGoods.class);
    }

    public Observable<RequestInfo> findCouponList(final ReqShopMain reqShopMain) {
        // This takes the same ReqShopMain bean type as the index-goods call, but replies as
        // RespFindCouponList.
        return HttpUtil.getInstance().requestRx(MobileApi.get("findCouponList"), reqShopMain, RespFindCouponList.class);
    }

    public Observable<RequestInfo> memberObtainCoupon(final ReqMemberObtainCoupon reqMemberObtainCoupon) {
        // The claim call uses the same key and reply type as the coupon models in the promo
        // package.
        return HttpUtil.getInstance().requestRx(MobileApi.get("memberObtainCoupon"), reqMemberObtainCoupon, ResponseEntity.class);
    }
}
