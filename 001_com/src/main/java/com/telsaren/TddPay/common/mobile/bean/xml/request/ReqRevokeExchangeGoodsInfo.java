/*
 * Holds one changeId, assigned directly on the public field.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"changeId"})
public class ReqRevokeExchangeGoodsInfo {
    public String changeId;

}
