/*
 * Holds two request values whose names, listed in @ReqParam, match the field names exactly. Unlike
 * the beans around it, it has no XML mapping.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

//请求选择服务
@ReqParam({"ordersDetailId", "postalPayType"})
public class ReqQueryChooseService {
    public String ordersDetailId;//不可为空
    public String postalPayType;//可为空
}
