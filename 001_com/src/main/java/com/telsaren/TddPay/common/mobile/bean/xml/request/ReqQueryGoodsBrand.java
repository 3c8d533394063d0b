/*
 * Holds one keyWord string, assigned directly on the public field.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"keyWord"})
public class ReqQueryGoodsBrand {
    public String keyWord;
}
