/*
 * Looks up third-party account information through getThirdInfo and parses the reply into
 * RespGetThirdInfo. One request bean goes in and an Observable of RequestInfo comes back. The
 * BaseModel name and the MobileApi key are the same string.
 */
package com.telsaren.TddPay.common.model.sign;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqGetThirdInfo;
import com.telsaren.TddPay.mobile.bean.json.response.RespGetThirdInfo;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * get third info model
 */
public class GetThirdInfoModel extends BaseModel {

    public GetThirdInfoModel() {
        super("getThirdInfo");
    }

    public Observable<RequestInfo> getThirdInfo(ReqGetThirdInfo getThirdInfo) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("getThirdInfo"), getThirdInfo, RespGetThirdInfo.class);
    }
}
