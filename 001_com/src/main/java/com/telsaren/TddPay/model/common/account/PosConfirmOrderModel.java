/*
 * Confirms a POS order by sending a bindTerminalById request through HttpUtil and returning it as
 * an Observable of RequestInfo. BaseModel receives the same key that MobileApi resolves.
 */
package com.telsaren.TddPay.model.common.account;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqBindTerminalById;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * POS机订单确认
 */

public class PosConfirmOrderModel extends BaseModel {

    public PosConfirmOrderModel() {
        super("bindTerminalById");
    }


    /**
     * The reply is read as the plain ResponseEntity.
     */
    public Observable<RequestInfo> bindTerminalById(ReqBindTerminalById req){

        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("bindTerminalById"),req, ResponseEntity.class);

    }

}
