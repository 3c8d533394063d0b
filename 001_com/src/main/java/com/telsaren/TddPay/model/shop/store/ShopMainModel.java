/*
 * Loads a shop's opening data and follows or unfollows the shop, each as a one-line Rx wrapper.
 * Both pass the caller's bean to requestRx on the HttpUtil singleton, with a URL resolved by key
 * from MobileApi. ReqShopMain, the request type for the first call, is also reused by
 * StoreMainModel.
 */
package com.telsaren.TddPay.model.shop.store;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAttentionMember;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqShopMain;
import com.telsaren.TddPay.mobile.bean.xml.response.RespSellerShopOptimization;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class ShopMainModel extends BaseModel {

    public ShopMainModel() {
        super("sellerShopOptimization", "attentionMember");
    }

    /**
     * 店铺首页首屏数据
     */
    public Observable<RequestInfo> sellerShopOptimization(final ReqShopMain params) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("sellerShopOptimization"), params, RespSellerShopOptimization.class);
    }

    /**
     * 关注/取消关注 店铺
     */
    public Observable<RequestInfo> attentionMember(final ReqAttentionMember params) {
        // The method takes no flag besides the bean, so whether it follows or unfollows must be
        // carried in the ReqAttentionMember fields. The reply is typed as ResponseEntity.
        return HttpUtil.getInstance().requestRx(MobileApi.get("attentionMember"), params, ResponseEntity.class);
    }
}
