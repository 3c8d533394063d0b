/*
 * Exposes one RxJava call that sends the caller's ReqCancelOrders bean, through the shared
 * HttpUtil instance, to the URL that MobileApi maps from cancelOrders.
 */
package com.telsaren.TddPay.model.shop.order;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqCancelOrders;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * Function:  订单取消
 *
 */
public class CancelOrderModel extends BaseModel {
    public CancelOrderModel() {
        super("cancelOrders");
    }

    /**
     * Gives the generic ResponseEntity as the response type, so no call-specific response class is
     * used here.
     */
    public Observable<RequestInfo> cancelOrders(ReqCancelOrders req) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("cancelOrders"),
                req, ResponseEntity.class);
    }

}
