/*
 * Model that builds the request for the home-page MD5 info list. It registers that method name
 * with BaseModel and returns an Rx observable that calls the MobileApi address through HttpUtil
 * and parses the reply as RespGetHomePageMD5InfoList.
 */
package com.telsaren.TddPay.service;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.response.RespGetHomePageMD5InfoList;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

class JobTriggerModel extends BaseModel {

    public JobTriggerModel() {
        super("getHomePageMD5InfoList");
    }

    public Observable<RequestInfo> getHomePageMD5InfoList() {
        return HttpUtil
                .getInstance()
                .requestRx(
                        MobileApi.get("getHomePageMD5InfoList"),
                        null,
                        RespGetHomePageMD5InfoList.class
                );
    }
}
