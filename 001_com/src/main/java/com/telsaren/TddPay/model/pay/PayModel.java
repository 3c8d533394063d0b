/*
 * Creates a product recharge order and starts WeChat or Alipay payments. Each method fetches its
 * Config from MobileApi by name and returns the Observable from HttpUtil.requestRx with the
 * matching response class. The three names given to BaseModel in the constructor are the same keys
 * these methods look up.
 */
package com.telsaren.TddPay.model.pay;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAlipay;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqProductRechargeOrders;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqWeChatPay;
import com.telsaren.TddPay.mobile.bean.xml.response.RespAlipay;
import com.telsaren.TddPay.mobile.bean.xml.response.RespParam;
import com.telsaren.TddPay.mobile.bean.xml.response.RespWeChatPay;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 支付商品类
 */

public class PayModel extends BaseModel {
    public PayModel() {
        // Each name here is also the MobileApi key of exactly one request method below.
        super("productRechargeOrders",
                "weChatPay",
                "alipay");
    }


    /**
     * 支付商品
     *
     * @param requestBean
     * @return
     */
    public Observable<RequestInfo> productRechargeOrdersData(ReqProductRechargeOrders requestBean) {
        Config conf = MobileApi.get("productRechargeOrders");

        // The order reply is parsed as RespParam, not a response bean named after this call.
        return HttpUtil.getInstance().requestRx(conf, requestBean, RespParam.class);
    }


    /**
     * 微信支付
     *
     * @param requestBean
     * @return
     */
    public Observable<RequestInfo> requestWeChatPay(ReqWeChatPay requestBean) {
        Config conf = MobileApi.get("weChatPay");

        return HttpUtil.getInstance().requestRx(conf, requestBean, RespWeChatPay.class);
    }


    /**
     * 支付宝支付
     *
     * @param requestBean
     * @return
     */
    public Observable<RequestInfo> requestAlipay(ReqAlipay requestBean) {
        Config conf = MobileApi.get("alipay");

        return HttpUtil.getInstance().requestRx(conf, requestBean, RespAlipay.class);
    }
}
