/*
 * Queries consumption records by type (findAllConsumeByTypeNew) through HttpUtil and returns them
 * as an Observable of RequestInfo. The constructor gives BaseModel the same key that the method
 * resolves in MobileApi.
 */
package com.telsaren.TddPay.model.common.account;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindAllConsumeByTypeNew;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindAllConsumeByTypeNew;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class OtherDealModel extends BaseModel {

    public OtherDealModel() {
        super("findAllConsumeByTypeNew");
    }

    /**
     * The request bean goes out unchanged, and the reply is typed as RespFindAllConsumeByTypeNew.
     */
    public Observable<RequestInfo> findAllConsumeByTypeNew(ReqFindAllConsumeByTypeNew req) {

        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("findAllConsumeByTypeNew"), req, RespFindAllConsumeByTypeNew.class);

    }
}
