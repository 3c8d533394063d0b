/*
 * Holds the order detail ID and postal pay type for a request; the ReqParam annotation names
 * exactly these two fields.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * Description:查询自选服务接口请求入参
 */
@ReqParam({"ordersDetailId", "postalPayType"})
public class ReqQueryChooseService {

    public String ordersDetailId;
    public String postalPayType;
}
