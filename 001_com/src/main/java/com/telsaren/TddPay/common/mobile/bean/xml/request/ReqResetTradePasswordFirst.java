/*
 * Carries authCode and authCodeType.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"authCode", "authCodeType"})
public class ReqResetTradePasswordFirst {
    public String authCode;
    public String authCodeType;

    // The first argument is stored as authCode and the second as authCodeType.
    public ReqResetTradePasswordFirst(String inputResult, String type) {
        this.authCode = inputResult;
        this.authCodeType = type;
    }
}
