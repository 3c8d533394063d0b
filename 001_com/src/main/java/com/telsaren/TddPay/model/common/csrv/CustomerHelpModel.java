/*
 * Model for the customer help screen that fetches question types and popular questions as an Rx
 * stream.
 */
package com.telsaren.TddPay.model.common.csrv;

import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnTypeNameAndLimitQuestion;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;

import rx.Observable;

public class CustomerHelpModel extends BaseModel {

    public CustomerHelpModel() {
        // The same request name is passed to the base constructor and to MobileApi.get below.
        super("returnTypeNameAndLimitQuestion");
    }

    //获取问题类型及热门问题
    public Observable<RequestInfo> returnTypeNameAndLimitQuestion() {
        // Sends no request body (null) and parses the reply as RespReturnTypeNameAndLimitQuestion.
        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("returnTypeNameAndLimitQuestion"), null, RespReturnTypeNameAndLimitQuestion.class);
    }
}
