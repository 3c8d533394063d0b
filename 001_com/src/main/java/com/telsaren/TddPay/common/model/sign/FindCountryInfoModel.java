/*
 * Fetches country information from findCountryInfo. The call takes no input, so null is sent as
 * the request body and the reply is parsed into RespFindCountryInfo.
 */
package com.telsaren.TddPay.common.model.sign;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.response.RespFindCountryInfo;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

/**
 * 获取国家信息
 *
 *
 */
public class FindCountryInfoModel extends BaseModel {

    public FindCountryInfoModel() {
        super("findCountryInfo");
    }

    /**
     * find country info mobile bean.
     *
     * @return
     */
    public Observable<RequestInfo> getFindCountryData() {
        return HttpUtil.getInstance().requestRx(MobileApi.get("findCountryInfo"), null, RespFindCountryInfo.class);
    }

}
