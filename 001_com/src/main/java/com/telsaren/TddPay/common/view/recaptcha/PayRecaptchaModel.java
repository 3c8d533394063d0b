/*
 * Wraps one HTTP call: getPayRecaptcha sends a ReqGetAutoCode to the endpoint that MobileApi gives
 * for getAutoCode and returns an Rx Observable that parses the reply as ResponseEntity. The same
 * name is passed to BaseModel, and the presenter filters replies by it.
 */
package com.telsaren.TddPay.common.view.recaptcha;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetAutoCode;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class PayRecaptchaModel extends BaseModel {

    public PayRecaptchaModel() {
        super("getAutoCode");
    }

    /**
     * 获取支付短信验证码
     */
    public Observable<RequestInfo> getPayRecaptcha(ReqGetAutoCode requestBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("getAutoCode"),  requestBean, ResponseEntity.class);
    }
}
