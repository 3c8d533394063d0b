/*
 * Sends the given ReqUnlockMemberNo bean to the unlockMemberNo endpoint and returns HttpUtil's
 * Observable of RequestInfo. Only the generic ResponseEntity is parsed from the reply. The name
 * passed to BaseModel matches the key looked up in MobileApi.
 */
package com.telsaren.TddPay.common.model.sign;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqUnlockMemberNo;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import rx.Observable;

/**
 * 解锁会员号
 *
 *
 */
public class UnlockMemberNoModel extends BaseModel {

    public UnlockMemberNoModel() {
        super("unlockMemberNo");
    }

    /**
     * unlock memberno data mobile bean.
     *
     * @param reqBean
     * @return
     */
    public Observable<RequestInfo> unlockMemberNo(ReqUnlockMemberNo reqBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("unlockMemberNo"), reqBean, ResponseEntity.class);
    }
}
