/*
 * Looks up issuing bank information: queryCardDetail fetches the "findUnionPayBank" Config from
 * MobileApi and calls HttpUtil.requestRx with it and the RespFindUnionPayBank reply class.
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
 * 发卡行查询类
 */

public class SendCardBankModel extends BaseModel {
    public SendCardBankModel() {
        super("findUnionPayBank");
    }

    /**
     * 查询发卡行信息
     */
    public Observable<RequestInfo> queryCardDetail() {
        Config conf = MobileApi.get("findUnionPayBank");

        // null is passed in place of a request bean, since this query takes no input.
        return HttpUtil.getInstance().requestRx(conf, null, RespFindUnionPayBank.class);
    }
}
