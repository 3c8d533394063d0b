/*
 * Groups seven search-related endpoints behind one model: type and value filters, keyword goods
 * search, hot cities, seller and brand lookups, and a display-type change. Each method is a
 * one-line wrapper. It resolves the URL by string key through MobileApi, then calls requestRx on
 * the HttpUtil singleton with the given bean and that endpoint's response class, and returns the
 * resulting Observable of RequestInfo. The class declares no fields, so the methods share no state
 * of their own and can be called in any order.
 */
package com.telsaren.TddPay.model.shop.search;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqChangeGoodsDisplayType;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindSellMermberTwo;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryGoodsBrand;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryGoodsListByWordSearchNew;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqReturnAllTypeAndValue;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqReturnSearchTypeAndValue;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindSellMermberTwo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryGoodsBrand;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryGoodsListByWordSearchNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnAllTypeAndValue;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnHotCity;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnSearchTypeAndValue;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class SearchListModel extends BaseModel {
    public SearchListModel() {
        // These seven keys are the same ones the methods below pass to MobileApi.get.
        super("returnSearchTypeAndValue", "returnAllTypeAndValue",
                "queryGoodsListByWordSearchNew", "returnHotCity",
                "queryGoodsBrand", "findSellMermberTwo", "changeGoodsDisplayType");
    }

    public Observable<RequestInfo> returnSearchTypeAndValue(final ReqReturnSearchTypeAndValue params) {
        // The key is a plain string, so a mismatch between it and the name MobileApi expects is
        // not caught at compile time.
        return HttpUtil.getInstance().requestRx(MobileApi.get("returnSearchTypeAndValue"), params, RespReturnSearchTypeAndValue.class);
    }

    public Observable<RequestInfo> returnAllTypeAndValue(final ReqReturnAllTypeAndValue params) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("returnAllTypeAndValue"), params, RespReturnAllTypeAndValue.class);
    }

    public Observable<RequestInfo> queryGoodsListByWordSearchNew(final ReqQueryGoodsListByWordSearchNew params) {
        // The same key, bean and response type are also used by AllProductModel, so both models
        // hit one endpoint.
        return HttpUtil.getInstance().requestRx(MobileApi.get("queryGoodsListByWordSearchNew"), params, RespQueryGoodsListByWordSearchNew.class);
    }

    public Observable<RequestInfo> returnHotCity() {
        // Unlike the other six calls, this one takes no parameter and passes null in place of a
        // request bean.
        return HttpUtil.getInstance().requestRx(MobileApi.get("returnHotCity"), null, RespReturnHotCity.class);
    }

    public Observable<RequestInfo> findSellMermberTwo(final ReqFindSellMermberTwo params) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("findSellMermberTwo"), params, RespFindSellMermberTwo.class);
    }

    public Observable<RequestInfo> queryGoodsBrand(final ReqQueryGoodsBrand params) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("queryGoodsBrand"), params, RespQueryGoodsBrand.class);
    }

    public Observable<RequestInfo> changeGoodsDisplayType(final ReqChangeGoodsDisplayType params) {
        // Its request bean is the only one here taken from the json request package; the others
        // come from the xml package. The reply is typed only as ResponseEntity.
        return HttpUtil.getInstance().requestRx(MobileApi.get("changeGoodsDisplayType"), params, ResponseEntity.class);
    }
}
