/*
 * Runs the keyword goods search on its own. It uses the same endpoint key, request bean and
 * response type as the method of the same name in SearchListModel.
 */
package com.telsaren.TddPay.model.shop.store;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryGoodsListByWordSearchNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryGoodsListByWordSearchNew;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class AllProductModel extends BaseModel {

    public AllProductModel() {
        super("queryGoodsListByWordSearchNew");
    }

    public Observable<RequestInfo> queryGoodsListByWordSearchNew(final ReqQueryGoodsListByWordSearchNew params) {
        // Returns the Observable from requestRx directly; no filtering, mapping or threading is
        // added at this layer.
        return HttpUtil.getInstance().requestRx(MobileApi.get("queryGoodsListByWordSearchNew"), params, RespQueryGoodsListByWordSearchNew.class);
    }

}
