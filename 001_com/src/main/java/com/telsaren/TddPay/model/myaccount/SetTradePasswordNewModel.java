/*
 * Sends the setTradePasswordNew request, which is kept apart from the setTradePassword interface.
 * The constructor registers that name, and the method sends the bean through HttpUtil.
 */
package com.telsaren.TddPay.model.myaccount;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqSetTradePasswordNew;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * 设置支付密码集成数据层
 * */
public class SetTradePasswordNewModel extends BaseModel{

    public SetTradePasswordNewModel() {
        super("setTradePasswordNew");
    }
    
    /**
     * 设置支付密码
     */
    public Observable<RequestInfo> requestSetTradePasswordNew(ReqSetTradePasswordNew requestBean){
        // The reply is read into ResponseEntity; the key is setTradePasswordNew, not
        // setTradePassword.
        return HttpUtil.getInstance().requestRx(MobileApi.get("setTradePasswordNew"), requestBean, ResponseEntity.class);
    }
       

}
