/*
 * Sends the caller's ReqMyAccountData bean to the endpoint registered as "myAccountData" and types
 * the reply as RespMyAccountData. The key string appears twice: once in the constructor call to
 * BaseModel and once in the Config lookup.
 */
package com.telsaren.TddPay.model.shop;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqMyAccountData;
import com.telsaren.TddPay.mobile.bean.xml.response.RespMyAccountData;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 获取我的界面 账户	和	第三方账户等数据
 */
public class MyAccountDataModel extends BaseModel {

    public MyAccountDataModel() {
        super("myAccountData");
    }

    public Observable<RequestInfo> getMyAccountData(ReqMyAccountData reqBean) {
        Config tmpConfig = MobileApi.get("myAccountData");
        return HttpUtil.getInstance().requestRx(tmpConfig,reqBean, RespMyAccountData.class);
    }
}
