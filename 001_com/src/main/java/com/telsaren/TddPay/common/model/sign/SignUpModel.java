/*
 * Submits a member registration to memberRegister and returns HttpUtil's Observable of
 * RequestInfo. The reply is parsed only as the generic ResponseEntity, with no
 * registration-specific response class. The name handed to BaseModel is the MobileApi key used.
 */
package com.telsaren.TddPay.common.model.sign;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqMemberRegister;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * 类	名：SignUpModel
 *
 */
public class SignUpModel extends BaseModel {

    public SignUpModel() {
        super("memberRegister");
    }

    /**
     * member register mobile bean.
     *
     * @param reqBean
     * @return
     */
    public Observable<RequestInfo> memberRegister(ReqMemberRegister reqBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("memberRegister"), reqBean, ResponseEntity.class);
    }
}
