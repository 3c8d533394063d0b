/*
 * Looks up orders by state for the online customer service screen. It sends a
 * findOrdersInformationByState request through HttpUtil and returns an Observable of RequestInfo
 * whose reply is typed as RespFindOrdersInformationByState. BaseModel gets the same key.
 */
package com.telsaren.TddPay.model.common.csrv;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindOrdersInformationByState;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindOrdersInformationByState;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 在线客服下  查询订单
 */


public class SelectOrderModel extends BaseModel {

    public SelectOrderModel() {
        super("findOrdersInformationByState");
    }

    public Observable<RequestInfo> findOrdersInformationByState(ReqFindOrdersInformationByState req) {

        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("findOrdersInformationByState"), req, RespFindOrdersInformationByState.class);

    }

}
