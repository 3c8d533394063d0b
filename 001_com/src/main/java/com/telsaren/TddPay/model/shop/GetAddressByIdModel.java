/*
 * Requests a shipping address from the "getAddressById" endpoint, registering that key with
 * BaseModel and using it again to look up the Config.
 */
package com.telsaren.TddPay.model.shop;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetAddressById;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 类描述：获取收货地址
 */

public class GetAddressByIdModel extends BaseModel {
    public GetAddressByIdModel() {
        super("getAddressById");
    }

    public Observable<RequestInfo> getAddressById() {
        Config tmpConfig = MobileApi.get("getAddressById");
        // The method takes no id argument, and null is sent as the request bean.
        return HttpUtil.getInstance().requestRx(tmpConfig, null, RespGetAddressById.class);
    }
}
