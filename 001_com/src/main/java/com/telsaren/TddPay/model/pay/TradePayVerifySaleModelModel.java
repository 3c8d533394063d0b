/*
 * Places a quick-pay order: requestTradePayVerifySale looks up the "tradePayVerifySale" Config in
 * MobileApi and returns an Observable from HttpUtil.requestRx that sends the given bean and maps
 * the reply to RespTradePayVerifySale.
 */
package com.telsaren.TddPay.model.pay;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqTradePayVerifySale;
import com.telsaren.TddPay.mobile.bean.xml.response.RespTradePayVerifySale;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 快捷支付下单类
 */

public class TradePayVerifySaleModelModel extends BaseModel {

    public TradePayVerifySaleModelModel() {
        // The name passed to BaseModel is the same string as the MobileApi key used in
        // requestTradePayVerifySale.
        super("tradePayVerifySale");
    }

    /**
     * 快捷支付下单
     *
     * @param requestBean
     * @return
     */
    public Observable<RequestInfo> requestTradePayVerifySale(ReqTradePayVerifySale requestBean) {
        Config conf = MobileApi.get("tradePayVerifySale");

        return HttpUtil.getInstance().requestRx(conf, requestBean, RespTradePayVerifySale.class);
    }
}
