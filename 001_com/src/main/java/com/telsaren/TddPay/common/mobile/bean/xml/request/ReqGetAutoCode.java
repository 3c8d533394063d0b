/*
 * Carries the three fields of an auth-code request. There is no no-argument constructor, so every
 * instance is built with all three values.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"businessOrdid", "sendType", "phone"})
public class ReqGetAutoCode {
    public String businessOrdid;
    public String phone;
    public String sendType;

    // Arguments map by position: the first to businessOrdid, the second to sendType, the third to
    // phone.
    public ReqGetAutoCode(String rechargePayId, String type, String inputResult) {
        this.businessOrdid = rechargePayId;
        this.sendType = type;
        this.phone = inputResult;
    }
}
