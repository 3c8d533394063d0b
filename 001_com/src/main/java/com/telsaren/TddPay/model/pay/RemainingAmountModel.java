/*
 * Queries the remaining balance: requestRemainingAmount fetches the "remainingAmount" Config from
 * MobileApi and returns an Observable from HttpUtil.requestRx that sends reqBean and maps the
 * reply to RespRemainingAmount.
 */
package com.telsaren.TddPay.model.pay;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRemainingAmount;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRemainingAmount;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 查询余额类
 */

public class RemainingAmountModel extends BaseModel {
    public RemainingAmountModel() {
        // The constructor gives BaseModel the same name that requestRemainingAmount looks up.
        super("remainingAmount");
    }


    /**
     * 查询余额
     *
     * @param reqBean
     * @return
     */
    public Observable<RequestInfo> requestRemainingAmount(ReqRemainingAmount reqBean) {
        Config conf = MobileApi.get("remainingAmount");

        return HttpUtil.getInstance().requestRx(conf, reqBean, RespRemainingAmount.class);
    }
}
