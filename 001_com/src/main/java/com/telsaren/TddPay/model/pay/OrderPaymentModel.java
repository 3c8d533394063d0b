/*
 * Sends an online order payment: requestOrdersPayment looks up the "ordersPayment" Config in
 * MobileApi and returns HttpUtil's requestRx Observable, which sends reqBean and maps the reply to
 * RespOrdersPayment.
 */
package com.telsaren.TddPay.model.pay;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqOrdersPayment;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersPayment;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 联机订单支付类
 */

public class OrderPaymentModel extends BaseModel {
    public OrderPaymentModel() {
        // Passes BaseModel the same name that requestOrdersPayment looks up in MobileApi.
        super("ordersPayment");
    }

    public Observable<RequestInfo> requestOrdersPayment(ReqOrdersPayment reqBean) {
        Config conf = MobileApi.get("ordersPayment");

        return HttpUtil.getInstance().requestRx(conf, reqBean, RespOrdersPayment.class);
    }
}
