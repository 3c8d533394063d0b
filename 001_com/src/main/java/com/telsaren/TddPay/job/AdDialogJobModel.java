/*
 * Model that builds the outWindowNew request. It looks up the endpoint config under that name and
 * returns an Rx Observable that makes the call only when subscribed, parsing the response as
 * RespFindWindowIcongImg.
 */
package com.telsaren.TddPay.job;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindWindowIcongImg;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

class AdDialogJobModel  extends BaseModel {


    public AdDialogJobModel() {
        super("outWindowNew");
    }

    public Observable<RequestInfo> outWindowNew(){
        Config url = MobileApi.get("outWindowNew");
        // Passes null as the request object.
        return HttpUtil.getInstance().requestRx(url,null,RespFindWindowIcongImg.class);
    }
}
