/*
 * Fetches a goods list by passing three things to HttpUtil: the "findShopGoodsList" Config, the
 * caller's ReqFindShopGoodsList bean and the RespFindShopGoodsList reply class. The constructor
 * registers that one key with BaseModel.
 */
package com.telsaren.TddPay.model.shop;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindShopGoodsList;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindShopGoodsList;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class ShopProductCategoryModel extends BaseModel {
    public ShopProductCategoryModel() {
        super("findShopGoodsList");
    }

    public Observable<RequestInfo> findShopGoodsList(ReqFindShopGoodsList findShopGoodsList) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("findShopGoodsList"), findShopGoodsList, RespFindShopGoodsList.class);
    }
}
