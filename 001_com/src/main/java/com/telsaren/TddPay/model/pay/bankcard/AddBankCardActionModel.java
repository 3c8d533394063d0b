/*
 * Sends the add-bank-card request: the constructor registers the "addBankCardAction" key with
 * BaseModel, and the one method looks up the endpoint Config under that same key. It then hands
 * that Config and the caller's bean to HttpUtil, which parses the reply as a plain ResponseEntity.
 */
package com.telsaren.TddPay.model.pay.bankcard;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAddBankCardAction;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * 添加银行卡
 */
public class AddBankCardActionModel extends BaseModel {

    public AddBankCardActionModel() {
        super("addBankCardAction");
    }

    public Observable<RequestInfo> requestAddBankCardAction(ReqAddBankCardAction requestBean) {
        Config tmpConfig = MobileApi.get("addBankCardAction");

        return HttpUtil.getInstance().requestRx(tmpConfig, requestBean, ResponseEntity.class);
    }
}
