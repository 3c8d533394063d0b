/*
 * Carries the new, confirmed and old trade passwords, together with an editType and an auth code.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"tradePassword", "confirmTradePassword", "editType", "oldTradePassword", "authCode"})
public class ReqSetTradePassword {
    public String tradePassword;
    public String confirmTradePassword;
    public String editType;
    public String oldTradePassword;
    public String authCode;

    // Arguments are stored by position in the @ReqParam order: the first goes to tradePassword,
    // then confirmTradePassword, editType, oldTradePassword, and the last to authCode.
    public ReqSetTradePassword(String tradeCode, String confirmTradePassword, String editType, String oldTradePassword, String inputResult) {
        this.tradePassword = tradeCode;
        this.confirmTradePassword = confirmTradePassword;
        this.editType = editType;
        this.oldTradePassword = oldTradePassword;
        this.authCode = inputResult;
    }
}
