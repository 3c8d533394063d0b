/*
 * Holds four refund-request fields, ordersId through returnExplain. Each is assigned directly,
 * since no constructor is declared.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"ordersId", "returnReason", "returnImg", "returnExplain"})
public class ReqReturnAmountNew {
    public String ordersId;
    public String returnReason;
    public String returnImg;
    public String returnExplain;
}
