/*
 * Holds com, nu and ordersID, listed in that order in @ReqParam.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"com", "nu", "ordersID"})
public class ReqSendUrlByIckdIPA {

    public String com;
    public String nu;
    public String ordersID;


}
