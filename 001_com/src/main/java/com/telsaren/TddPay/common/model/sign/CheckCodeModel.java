/*
 * Submits a verification code check to the checkCode endpoint and returns HttpUtil's Observable of
 * RequestInfo. The name given to BaseModel is the same key used with MobileApi. The reply is
 * parsed only as the generic ResponseEntity.
 */
package com.telsaren.TddPay.common.model.sign;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqCheckCode;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * 验证吗
 *
 *
 */
public class CheckCodeModel extends BaseModel {

    public CheckCodeModel() {
        super("checkCode");
    }

    /**
     * check code data mobile bean.
     *
     * @param reqBean
     * @return
     */
    public Observable<RequestInfo> getCheckCodeData(ReqCheckCode reqBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("checkCode"), reqBean, ResponseEntity.class);
    }
}
