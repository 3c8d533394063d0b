/*
 * Sends a wallet top-up request (applyAccountBalanceMoney) through the shared HttpUtil and hands
 * the caller an Observable of RequestInfo. The key passed to the BaseModel constructor is the same
 * string looked up in MobileApi.
 */
package com.telsaren.TddPay.model.common.account;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqApplyAccountBalanceMoney;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * 账户钱包充值
 */
public class AccountReloadDetailModel extends BaseModel {

    public AccountReloadDetailModel() {
        super("applyAccountBalanceMoney");
    }

    /**
     * The reply is read as the generic ResponseEntity; this call has no response class of its own.
     */
    public Observable<RequestInfo> applyAccountBalanceMoney(ReqApplyAccountBalanceMoney req) {

        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("applyAccountBalanceMoney"), req, ResponseEntity.class);
    }
}
