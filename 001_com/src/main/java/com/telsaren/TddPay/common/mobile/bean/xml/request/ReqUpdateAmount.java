/*
 * Holds returnId, returnReson, returnImg and returnExplain, spelled exactly as listed in
 * @ReqParam.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"returnId", "returnReson", "returnImg", "returnExplain"})
public class ReqUpdateAmount {
    public String returnId;
    public String returnReson;
    public String returnImg;
    public String returnExplain;
}
