/*
 * Holds returnID and returnType, both assigned directly on public fields.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"returnID", "returnType"})
public class ReqRepealAmount {
    public String returnID;

    public String returnType;
}
