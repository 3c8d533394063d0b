/*
 * Wraps the one "findSellMermberTwoNew" endpoint as an Rx request. The URL is looked up from
 * MobileApi by key, and the reply type is RespFindSellMermberTwoNew.
 */
package com.telsaren.TddPay.model.shop.store;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindSellMermberTwoNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindSellMermberTwoNew;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class BrandListModel extends BaseModel {

    public BrandListModel() {
        super("findSellMermberTwoNew");
    }

    /**
     * 新的店铺品牌列表
     */
    public Observable<RequestInfo> findSellMermberTwoNew(final ReqFindSellMermberTwoNew params) {
        // Differs from findSellMermberTwo in SearchListModel only in its key and in its request
        // and response types, each with the New suffix.
        return HttpUtil.getInstance().requestRx(MobileApi.get("findSellMermberTwoNew"), params, RespFindSellMermberTwoNew.class);
    }
}
