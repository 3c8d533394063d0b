/*
 * Fetches the user's bound bank card records, using the single "queryBindBankCardRecord" key both
 * to register with BaseModel and to look up the endpoint Config.
 */
package com.telsaren.TddPay.model.pay.bankcard;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryBindBankCardRecord;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 类描述：查询用户绑定银行卡记录
 */

public class MyBankCardListModel extends BaseModel {
    public MyBankCardListModel() {
        super("queryBindBankCardRecord");
    }

    public Observable<RequestInfo> requestBankCardListAction() {

        Config tmpConfig = MobileApi.get("queryBindBankCardRecord");
        // The method takes no arguments, so null is passed as the request bean, and the reply is
        // typed as RespQueryBindBankCardRecord.
        return HttpUtil.getInstance().requestRx(tmpConfig, null, RespQueryBindBankCardRecord.class);
    }
}
