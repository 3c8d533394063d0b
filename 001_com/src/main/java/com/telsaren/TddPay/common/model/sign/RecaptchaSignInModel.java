/*
 * Requests member information through getMemberNoInfo for the code-based sign-in flow and parses
 * the reply into RespGetMemberNoInfo. The request bean goes straight to HttpUtil. The BaseModel
 * name and the MobileApi key are the same string.
 */
package com.telsaren.TddPay.common.model.sign;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqGetMemberNoInfo;
import com.telsaren.TddPay.mobile.bean.json.response.RespGetMemberNoInfo;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class RecaptchaSignInModel extends BaseModel {

    public RecaptchaSignInModel() {
        super("getMemberNoInfo");
    }

    public Observable<RequestInfo> getMemberNoInfo(ReqGetMemberNoInfo getMemberNoInfo) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("getMemberNoInfo"), getMemberNoInfo, RespGetMemberNoInfo.class);
    }
}
