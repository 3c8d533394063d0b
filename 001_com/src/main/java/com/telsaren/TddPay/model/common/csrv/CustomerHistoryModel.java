/*
 * Model for the work order history screen. It lists a member's work orders and deletes one by id,
 * and each call returns an Observable of RequestInfo from HttpUtil.
 */
package com.telsaren.TddPay.model.common.csrv;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqDelWorkOrderbyWorkId;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindWorkOrderAll;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindWorkOrderAll;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

public class CustomerHistoryModel extends BaseModel {

    public CustomerHistoryModel() {
        // Registers both request names this model uses with the base class.
        super("findWorkOrderAll", "delWorkOrderbyWorkId");
    }

    //获取工单列表
    public Observable<RequestInfo> findWorkOrderAll(ReqFindWorkOrderAll req) {
        // The request bean supplies the query parameters, and the reply is parsed as
        // RespFindWorkOrderAll.
        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("findWorkOrderAll"), req, RespFindWorkOrderAll.class);
    }

    //删除工单
    public Observable<RequestInfo> delWorkOrderbyWorkId(ReqDelWorkOrderbyWorkId req) {
        // Deletion is parsed as a plain ResponseEntity, since no result data beyond the status is
        // read.
        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("delWorkOrderbyWorkId"), req, ResponseEntity.class);
    }
}
