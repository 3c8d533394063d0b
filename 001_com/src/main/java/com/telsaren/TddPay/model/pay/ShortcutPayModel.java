/*
 * Requests quick-pay bank details through the "getEposBank" Config from MobileApi and returns
 * HttpUtil's requestRx Observable.
 */
package com.telsaren.TddPay.model.pay;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.common.mobile.bean.xml.response.RespFindUnionPayBank;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 快捷支付通道
 */
public class ShortcutPayModel extends BaseModel {
    public ShortcutPayModel() {
        super("getEposBank");
    }

    /**
     * 快捷银行详细信息
     */
    public Observable<RequestInfo> requestMangerCashDetetails() {
        Config conf = MobileApi.get("getEposBank");

        // No request bean is sent. The reply reuses RespFindUnionPayBank, the same class
        // SendCardBankModel maps its bank query to.
        return HttpUtil.getInstance().requestRx(conf, null, RespFindUnionPayBank.class);
    }
}
