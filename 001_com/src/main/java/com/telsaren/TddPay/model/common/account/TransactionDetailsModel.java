/*
 * Loads one transaction's detail for the finance centre. Consumption orders go through
 * ordersDetails and wallet top-ups through queryRechargeTreasureDetails, both via HttpUtil as
 * Observables of RequestInfo. BaseModel receives both keys.
 */
package com.telsaren.TddPay.model.common.account;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqOrdersDetails;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryRechargeTreasureDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryRechargeTreasureDetails;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 财务中心 : 消费详情
 */


public class TransactionDetailsModel extends BaseModel{

    public TransactionDetailsModel() {
        super("ordersDetails","queryRechargeTreasureDetails");
    }

    /**
     * The method name differs from its endpoint: it resolves the key "ordersDetails" and parses
     * into RespOrdersDetails.
     */
    public Observable<RequestInfo> requestOrdersDetail(ReqOrdersDetails req){

        return HttpUtil.getInstance().
                requestRx(MobileApi.get("ordersDetails"), req, RespOrdersDetails.class);

    }

    /**
     * This method resolves "queryRechargeTreasureDetails", not a key named after the method.
     */
    public Observable<RequestInfo> rechargeDetails(ReqQueryRechargeTreasureDetails req){
        return HttpUtil.getInstance().
                requestRx(MobileApi.get("queryRechargeTreasureDetails"), req, RespQueryRechargeTreasureDetails.class);
    }
}
