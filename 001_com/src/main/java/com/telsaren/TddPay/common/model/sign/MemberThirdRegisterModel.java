/*
 * Registers a member with a third-party account through memberThirdRegister and parses the reply
 * into RespMemberThirdRegister. The given bean is passed straight to HttpUtil, whose Observable of
 * RequestInfo is returned. The name given to BaseModel equals the MobileApi key.
 */
package com.telsaren.TddPay.common.model.sign;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqMemberThirdRegister;
import com.telsaren.TddPay.mobile.bean.json.response.RespMemberThirdRegister;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * member third register model
 */
public class MemberThirdRegisterModel extends BaseModel {

    public MemberThirdRegisterModel() {
        super("memberThirdRegister");
    }

    public Observable<RequestInfo> memberThirdRegister(ReqMemberThirdRegister register) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("memberThirdRegister"), register, RespMemberThirdRegister.class);
    }
}
