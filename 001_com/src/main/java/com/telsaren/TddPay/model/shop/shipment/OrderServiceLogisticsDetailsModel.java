/*
 * Fetches logistics detail data through the single "sendUrlByIckdIPA" endpoint. It returns an Rx
 * Observable from the HttpUtil singleton, with the URL resolved by key through MobileApi.
 */
package com.telsaren.TddPay.model.shop.shipment;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqSendUrlByIckdIPA;
import com.telsaren.TddPay.mobile.bean.xml.response.RespSendUrlByIckdIPA;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class OrderServiceLogisticsDetailsModel extends BaseModel {

    public OrderServiceLogisticsDetailsModel() {
        super("sendUrlByIckdIPA");
    }

    public Observable<RequestInfo> sendUrlByIckdIPA(final ReqSendUrlByIckdIPA params) {
        // The caller's bean is passed unchanged, and RespSendUrlByIckdIPA is the reply type
        // requested.
        return HttpUtil.getInstance().requestRx(MobileApi.get("sendUrlByIckdIPA"), params, RespSendUrlByIckdIPA.class);
    }
}
