/*
 * Model for the findHomePageIconInfo call. It looks up the endpoint config by that name and
 * returns an Rx Observable that sends the given request only when subscribed.
 */
package com.telsaren.TddPay.job;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindHomePageIconInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindHomePageIconInfo;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

class HomePageIconModel extends BaseModel {
    public HomePageIconModel() {
        super("findHomePageIconInfo");
    }

    public Observable<RequestInfo> findHomePageIconInfo(ReqFindHomePageIconInfo req){
        Config url = MobileApi.get("findHomePageIconInfo");
        // The response body is parsed as RespFindHomePageIconInfo.
        return HttpUtil.getInstance().requestRx(url,req,RespFindHomePageIconInfo.class);
    }
}
