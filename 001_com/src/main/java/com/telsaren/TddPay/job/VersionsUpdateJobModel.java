/*
 * Wraps the getVersionsUpdateMess call for VersionsUpdateJobPresenter. The BaseModel name and the
 * request both use the method string the presenter's onSuccess matches, and responses are parsed
 * as RespGetVersionsUpdateMess.
 */
package com.telsaren.TddPay.job;

import com.telsaren.TddPay.bean.sign.RespGetVersionsUpdateMess;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

class VersionsUpdateJobModel extends BaseModel {

    public VersionsUpdateJobModel() {
        super("getVersionsUpdateMess");
    }

    public Observable<RequestInfo> getVersionsUpdateMess() {
        return HttpUtil.getInstance().requestRx(MobileApi.get("getVersionsUpdateMess"), null, RespGetVersionsUpdateMess.class);
    }
}
