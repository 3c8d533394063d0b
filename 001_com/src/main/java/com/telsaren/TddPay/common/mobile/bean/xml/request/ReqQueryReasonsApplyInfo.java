/*
 * Holds one reasonType, assigned directly on the public field.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"reasonType"})
public class ReqQueryReasonsApplyInfo {

    public String reasonType;

}
