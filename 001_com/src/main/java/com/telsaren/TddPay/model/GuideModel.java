/*
 * Wraps the addDownloadRegisterAction HTTP call as an Rx Observable. The matching tag is passed to
 * the base constructor so that destroy can cancel the call.
 */
package com.telsaren.TddPay.model;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAddDownloadRegisterAction;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class GuideModel extends BaseModel {

    public GuideModel() {
        super("addDownloadRegisterAction");
    }

    public Observable<RequestInfo> addDownloadRegisterAction(ReqAddDownloadRegisterAction requestEntity) {
        // The reply is parsed as a plain ResponseEntity.
        return HttpUtil.getInstance().requestRx(MobileApi.get("addDownloadRegisterAction"),
                requestEntity, ResponseEntity.class);
    }

}
