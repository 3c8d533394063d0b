/*
 * Holds a single memberNo, assigned directly on the public field.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"memberNo"})
public class ReqMyAccountData {
    public String memberNo;
}
