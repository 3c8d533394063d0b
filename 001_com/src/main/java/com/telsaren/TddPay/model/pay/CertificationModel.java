/*
 * Sends the real-name authentication request. The constructor registers the interface name, and
 * the method passes the caller's bean to HttpUtil.
 */
package com.telsaren.TddPay.model.pay;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRealNameAuthenticationNew;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * 实名认证CertificationModel
 * */
public class CertificationModel extends BaseModel {

    public CertificationModel() {
        super("realNameAuthenticationNew");
    }

    /**
     * 实名认证
     */
    public Observable<RequestInfo> realNameAuthenticationNew(ReqRealNameAuthenticationNew req) {
        // The reply uses the generic ResponseEntity, so success or failure is all the caller can
        // read from it.
        return HttpUtil.getInstance().requestRx(MobileApi.get("realNameAuthenticationNew"), req, ResponseEntity.class);
    }

}
