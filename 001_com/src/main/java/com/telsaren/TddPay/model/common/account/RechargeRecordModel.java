/*
 * Reads wallet top-up history and consumption records through three calls:
 * queryRechargeTreasureNew, queryRechargeTreasure and findAllConsumeByTypeNew. All three keys go
 * to BaseModel together. Each method resolves its key in MobileApi and returns the HttpUtil
 * Observable. Nothing is stored between calls, so the methods can be called in any order.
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
 * 钱包充值记录
 */
public class RechargeRecordModel extends BaseModel {

    public RechargeRecordModel() {
        super("queryRechargeTreasureNew", "queryRechargeTreasure", "findAllConsumeByTypeNew");
    }

    public Observable<RequestInfo> queryRechargeTreasureNew(ReqQueryRechargeTreasureNew req) {

        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("queryRechargeTreasureNew"), req, RespQueryRechargeTreasureNew.class);
    }

    /**
     * This call takes the same request bean type as queryRechargeTreasureNew. It differs only in
     * the endpoint key and in parsing the reply as RespQueryRechargeTreasure instead of
     * RespQueryRechargeTreasureNew.
     */
    public Observable<RequestInfo> queryRechargeTreasure(ReqQueryRechargeTreasureNew req) {

        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("queryRechargeTreasure"), req, RespQueryRechargeTreasure.class);
    }

    /**
     * This call shares its key and its request and response types with
     * OtherDealModel.findAllConsumeByTypeNew.
     */
    public Observable<RequestInfo> findAllConsumeByTypeNew(ReqFindAllConsumeByTypeNew req) {

        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("findAllConsumeByTypeNew"), req, RespFindAllConsumeByTypeNew.class);

    }
}
