/*
 * Exposes two home-page HTTP calls as Rx Observables and registers both method names as cancel
 * tags with the base model.
 */
package com.telsaren.TddPay.model;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindHomePageIconInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindHomePageIconInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindWindowIcongImg;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class HomeModel extends BaseModel {

    public HomeModel() {
        super("findHomePageIconInfo", "floatWindowNew");
    }

    public Observable<RequestInfo> findHomePageIconInfo() {
        // A new request object is sent on each call, and no fields are set here.
        ReqFindHomePageIconInfo body = new ReqFindHomePageIconInfo();
        return HttpUtil.getInstance().requestRx(MobileApi.get("findHomePageIconInfo"),
                body, RespFindHomePageIconInfo.class);
    }

    public Observable<RequestInfo> floatWindowNew() {
        // Passes a null body and parses the reply into RespFindWindowIcongImg.
        return HttpUtil.getInstance().requestRx(MobileApi.get("floatWindowNew"), null,
                RespFindWindowIcongImg.class);
    }
}
