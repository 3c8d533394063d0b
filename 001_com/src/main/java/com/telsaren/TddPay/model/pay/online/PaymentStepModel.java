/*
 * Issues the two calls of a payment step: placing a product order and querying verification. Each
 * call passes the MobileApi Config for its key straight to HttpUtil, and both replies are parsed
 * as a plain ResponseEntity.
 */
package com.telsaren.TddPay.model.pay.online;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqQueryVerification;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqProductPayOrders;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class PaymentStepModel extends BaseModel {

    public PaymentStepModel() {
        super("productPayOrders","queryVerification");
    }

    public Observable<RequestInfo> productPayOrders(ReqProductPayOrders productPayOrders) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("productPayOrders"), productPayOrders, ResponseEntity.class);
    }

    /**
     * The request bean comes from the json request package, unlike the xml bean that
     * productPayOrders sends.
     */
    public Observable<RequestInfo> queryVerification(ReqQueryVerification queryVerification) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("queryVerification"), queryVerification, ResponseEntity.class);
    }
}
