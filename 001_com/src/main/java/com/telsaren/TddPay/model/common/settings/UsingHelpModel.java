/*
 * Fetches the help content by calling the useHelp endpoint through HttpUtil.requestRx and parsing
 * the reply as RespReturnTypeNameAndLimitQuestion.
 */
package com.telsaren.TddPay.model.common.settings;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnTypeNameAndLimitQuestion;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class UsingHelpModel extends BaseModel {

    public UsingHelpModel() {
        super("useHelp");
    }


    public Observable<RequestInfo> useHelp() {

        // The request body is null, so only the endpoint itself decides what the server returns.
        return HttpUtil.getInstance().requestRx(MobileApi.get("useHelp"),null, RespReturnTypeNameAndLimitQuestion.class);
    }
}
