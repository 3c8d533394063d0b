/*
 * Wraps three payment-step calls: a balance, quick or gateway payment, a dynamic code check, and a
 * dynamic code send. Each looks up its Config by name in MobileApi and returns HttpUtil's
 * requestRx Observable. The constructor passes BaseModel the same three names that the request
 * methods use.
 */
package com.telsaren.TddPay.model.pay;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqDynamicPay;
import com.telsaren.TddPay.mobile.bean.json.response.RespDynamicPay;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqDynamicPayType;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqPaymentByDifferentBus;
import com.telsaren.TddPay.mobile.bean.xml.response.RespDynamicPayType;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * 选择支付方式类：动态验证码发送、动态验证码验证、余额支付或快捷支付
 */

public class PayMethodModel extends BaseModel {
    public PayMethodModel() {
        super("paymentByDifferentBus", "dynamicPayType"
                , "dynamicPay");
    }

    /**
     * 余额、快捷或支付网关支付方式
     *
     * @param requestBean
     * @return
     */
    public Observable<RequestInfo> requestBalancePay(ReqPaymentByDifferentBus requestBean) {
        Config conf = MobileApi.get("paymentByDifferentBus");

        // This reply is mapped to the generic ResponseEntity rather than to a response bean of its
        // own, unlike the other two calls.
        return HttpUtil.getInstance().requestRx(conf, requestBean, ResponseEntity.class);
    }

    /**
     * 动态验证码验证
     * @param requestBean
     * @return
     */
    public Observable<RequestInfo> requestDynamicPayType(ReqDynamicPayType requestBean) {
        Config conf = MobileApi.get("dynamicPayType");

        return HttpUtil.getInstance().requestRx(conf, requestBean, RespDynamicPayType.class);
    }

    /**
     * 动态验证码发送
     * @param requestBean
     * @return
     */
    public Observable<RequestInfo> requestDynamicPay(ReqDynamicPay requestBean) {
        // Its request and response beans come from the json bean packages, while the other two
        // calls use the xml ones.
        Config conf = MobileApi.get("dynamicPay");

        return HttpUtil.getInstance().requestRx(conf, requestBean, RespDynamicPay.class);
    }
}
