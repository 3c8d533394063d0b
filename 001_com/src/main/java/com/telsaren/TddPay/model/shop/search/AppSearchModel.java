/*
 * Fetches the search hot-word list through one Rx request. The URL comes from MobileApi under the
 * "returnHotWordsNew" key, and the reply type is RespReturnHotWordsNew.
 */
package com.telsaren.TddPay.model.shop.search;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnHotWordsNew;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class AppSearchModel extends BaseModel {

    public AppSearchModel() {
        super("returnHotWordsNew");
    }

    public Observable<RequestInfo> returnHotWordsNew() {
        // No request bean is built for this call, so null is passed in its place.
        return HttpUtil.getInstance().requestRx(MobileApi.get("returnHotWordsNew"), null, RespReturnHotWordsNew.class);
    }

}
