/*
 * Sends the set-trade-password request. The constructor registers the interface name, and the
 * method sends the caller's bean through HttpUtil.
 */
package com.telsaren.TddPay.model.myaccount;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqSetTradePassword;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * 设置支付密码集成数据层
 * */
public class SetTradePasswordModel extends BaseModel{

    public SetTradePasswordModel() {
        super("setTradePassword");
    }
    
    /**
     * 设置支付密码
     */
    public Observable<RequestInfo> requestSetTradePassword(ReqSetTradePassword requestBean){
        // The reply is read into the generic ResponseEntity type, so no call-specific response
        // fields are read here.
        return HttpUtil.getInstance().requestRx(MobileApi.get("setTradePassword"), requestBean, ResponseEntity.class);
    }
       

}
