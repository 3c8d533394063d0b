/*
 * Lists wallet top-up and consumption records for the finance centre, using the same three
 * endpoints, request beans and reply types as RechargeRecordModel. The constructor hands BaseModel
 * all three keys. Each method resolves one key in MobileApi and returns the HttpUtil Observable.
 */
package com.telsaren.TddPay.model.common.account;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindAllConsumeByTypeNew;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryRechargeTreasureNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindAllConsumeByTypeNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryRechargeTreasure;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryRechargeTreasureNew;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 财务中心 : 钱包充值记录 消费记录
 */


public class TransactionListModel extends BaseModel {

    public TransactionListModel() {
        super("queryRechargeTreasureNew", "queryRechargeTreasure", "findAllConsumeByTypeNew");
    }

    public Observable<RequestInfo> queryRechargeTreasureNew(ReqQueryRechargeTreasureNew req) {

        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("queryRechargeTreasureNew"), req, RespQueryRechargeTreasureNew.class);
    }

    /**
     * This call reuses ReqQueryRechargeTreasureNew as its request, but it hits the
     * queryRechargeTreasure endpoint and parses into RespQueryRechargeTreasure.
     */
    public Observable<RequestInfo> queryRechargeTreasure(ReqQueryRechargeTreasureNew req) {

        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("queryRechargeTreasure"), req, RespQueryRechargeTreasure.class);
    }

    /**
     * The consumption record list is typed as RespFindAllConsumeByTypeNew.
     */
    public Observable<RequestInfo> findAllConsumeByTypeNew(ReqFindAllConsumeByTypeNew req) {

        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("findAllConsumeByTypeNew"), req, RespFindAllConsumeByTypeNew.class);

    }
}
