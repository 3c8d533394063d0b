/*
 * Wraps the single buyIsCertification call. The constructor registers that API name with
 * BaseModel, and requestBuyIsCertification resolves the same name through MobileApi, sends the
 * given request and reads the answer as RespBuyIsCertification.
 */
package com.telsaren.TddPay.model.shop.product;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqBuyIsCertification;
import com.telsaren.TddPay.mobile.bean.xml.response.RespBuyIsCertification;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;

import rx.Observable;

public class FastCertificationModel extends BaseModel {
    public FastCertificationModel() {
        super("buyIsCertification");
    }

    public Observable requestBuyIsCertification(ReqBuyIsCertification req) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("buyIsCertification"), req, RespBuyIsCertification.class);
    }
}
