/*
 * Sends the first step of the trade-password reset. The constructor registers the interface name,
 * and the method passes its address and the caller's bean to HttpUtil.
 */
package com.telsaren.TddPay.model.myaccount;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqResetTradePasswordFirst;
import com.telsaren.TddPay.mobile.bean.xml.response.RespResetTradePasswordFirst;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 重置支付密码Model
 * */
public class ResetTradePasswordFirstModel extends BaseModel {
    
    public ResetTradePasswordFirstModel() {
        super("resetTradePasswordFirst");
    }

    /**
     * 重置支付密码（第一步）
     */
    public Observable<RequestInfo> requestResetTradePasswordFirst(ReqResetTradePasswordFirst requestBean){
        // Unlike the second step, this call asks for a dedicated response class,
        // RespResetTradePasswordFirst, rather than ResponseEntity.
        return HttpUtil.getInstance().requestRx(MobileApi.get("resetTradePasswordFirst"), requestBean, RespResetTradePasswordFirst.class);
    }
  
}
