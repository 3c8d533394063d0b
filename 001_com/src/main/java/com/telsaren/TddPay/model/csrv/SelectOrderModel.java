/*
 * Fetches order information filtered by state for the order selection step. The request goes to
 * the findOrdersInformationByState endpoint and is parsed into RespFindOrdersInformationByState.
 */
package com.telsaren.TddPay.model.csrv;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindOrdersInformationByState;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindOrdersInformationByState;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class SelectOrderModel extends BaseModel{
    public SelectOrderModel() {
        super("findOrdersInformationByState");
    }

    /**
     * 按状态查询订单信息
     * @return
     */
    public Observable<RequestInfo> findOrdersInformationByState(ReqFindOrdersInformationByState req){
        // The filter criteria travel in req; the reply arrives wrapped in RequestInfo.
        return HttpUtil.getInstance().requestRx(MobileApi.get("findOrdersInformationByState"), req, RespFindOrdersInformationByState.class);
    }
}
