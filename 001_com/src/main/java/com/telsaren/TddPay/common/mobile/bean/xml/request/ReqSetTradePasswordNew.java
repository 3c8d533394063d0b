/*
 * Carries seven fields for setting or changing a trade password, filled only through the
 * constructor.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"operateType", "oldTradePassword", "tradePassword", "confirmTradePassword", "muid", "isRealName", "hasBankCard"})
public class ReqSetTradePasswordNew {
    public String operateType;
    public String oldTradePassword;
    public String tradePassword;
    public String confirmTradePassword;
    public String muid;
    public String isRealName;
    public String hasBankCard;

    // Each argument is copied to the field in the same position, which matches the @ReqParam
    // order. For example, oldTradePasswd lands in oldTradePassword and tradePasswd in
    // tradePassword.
    public ReqSetTradePasswordNew(String operateType, String oldTradePasswd, String tradePasswd,
                                  String confirmTradePassword, String muid, String isRealName, String hasBankCard) {
        this.operateType = operateType;
        this.oldTradePassword = oldTradePasswd;
        this.tradePassword = tradePasswd;
        this.confirmTradePassword = confirmTradePassword;
        this.muid = muid;
        this.isRealName = isRealName;
        this.hasBankCard = hasBankCard;
    }

}
