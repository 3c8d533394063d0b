/*
 * Request body for the error-code query, carrying the stored MD5. That value is DEFAULT_MD5 when
 * none has been recorded.
 */
package com.telsaren.TddPay.network.errorcode.entity;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam("md5")
public class ReqErrorCode
{
    public ReqErrorCode(String md5)
    {
        this.md5 = md5;
    }
    public String md5;
}
