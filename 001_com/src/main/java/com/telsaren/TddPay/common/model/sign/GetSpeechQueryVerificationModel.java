/*
 * Asks the queryVerification endpoint for a spoken verification code, using the given request
 * bean. Only the generic ResponseEntity is parsed from the reply. The name handed to BaseModel is
 * the same key looked up in MobileApi, and the caller receives HttpUtil's Observable of
 * RequestInfo.
 */
package com.telsaren.TddPay.common.model.sign;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqQueryVerification;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * Get Speech Query Verification Model
 */
public class GetSpeechQueryVerificationModel extends BaseModel {

    public GetSpeechQueryVerificationModel() {
        super("queryVerification");
    }

    /**
     * Get Speech Verification Code
     *
     * @param requestBean
     * @return
     */
    public Observable<RequestInfo> getSpeechVerificationCode(ReqQueryVerification requestBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("queryVerification"), requestBean, ResponseEntity.class);
    }
}
