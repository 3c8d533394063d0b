/*
 * Declares the same four fields and @ReqParam list as ReqUpdateAmount; all four are assigned
 * directly on public fields.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"returnId", "returnReson", "returnImg", "returnExplain"})
public class ReqUpdateReturnGoods {
    public String returnId;
    public String returnReson;
    public String returnImg;
    public String returnExplain;
}
