/*
 * Wraps two activity-page endpoints as RxJava calls: each method looks up a URL in MobileApi by a
 * string key, passes it and the caller's request bean to the shared HttpUtil instance, and returns
 * the resulting Observable<RequestInfo>. The constructor gives BaseModel the same two keys the
 * methods use.
 */
package com.telsaren.TddPay.model.shop.event;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqActivityPageInfo;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetPageUniteOriented;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetPageUniteOriented;
import com.telsaren.TddPay.mobile.bean.xml.response.RespNewMallIndexByMerge;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 活动模块
 *
 */
public class EventsModel extends BaseModel {

    public EventsModel() {
        super(
                "returnActivityPageInfo",
                "getPageUniteOriented"
                );
    }


    /**
     * Uses the key returnActivityPageInfo and gives RespNewMallIndexByMerge as the response type,
     * a class not named after this call.
     */
    public Observable<RequestInfo> requestActivityPageInfo(ReqActivityPageInfo requestBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("returnActivityPageInfo"),
                requestBean, RespNewMallIndexByMerge.class);
    }

    public Observable<RequestInfo> getPageUniteOriented(ReqGetPageUniteOriented requestBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("getPageUniteOriented"),
                requestBean, RespGetPageUniteOriented.class);
    }


}
