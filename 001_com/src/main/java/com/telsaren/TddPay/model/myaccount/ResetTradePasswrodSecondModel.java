/*
 * Sends the second step of the trade-password reset. The interface name is kept exactly as
 * spelled, Passwrod, because it serves as the MobileApi key.
 */
package com.telsaren.TddPay.model.myaccount;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqResetTradePasswrodSecond;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * 重置支付密码访问接口
 * */
public class ResetTradePasswrodSecondModel extends BaseModel {
    public ResetTradePasswrodSecondModel() {
        super("resetTradePasswrodSecond");
    }
    
    /**
     * 重置支付密码
     */
    public Observable<RequestInfo> requestResetTradePasswrodSecond(ReqResetTradePasswrodSecond requestBean){
        // The key string must keep the same spelling used in the constructor, or the lookup will
        // not match.
        return HttpUtil.getInstance().requestRx(MobileApi.get("resetTradePasswrodSecond"), requestBean, ResponseEntity.class);
    }

}
