/*
 * Builds the version-update request: the constructor hands the operation code to BaseModel, and
 * getVersionsUpdateMess sends a parameterless HTTP request for that same code, parsed as
 * RespGetVersionsUpdateMess.
 */
package com.telsaren.TddPay.common.update;

import com.telsaren.TddPay.bean.sign.RespGetVersionsUpdateMess;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class GetVersionsUpdateMessModel extends BaseModel
{
    /**
     * 传递操作码
     */
    public GetVersionsUpdateMessModel()
    {
        super("getVersionsUpdateMess");
    }

    public Observable<RequestInfo> getVersionsUpdateMess()
    {
        return HttpUtil.getInstance().requestRx(MobileApi.get("getVersionsUpdateMess"), null, RespGetVersionsUpdateMess.class);
    }
}
