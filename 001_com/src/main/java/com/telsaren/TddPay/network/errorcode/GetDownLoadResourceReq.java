/*
 * Request bean whose single typeId field is named in its ReqParam annotation.
 */
package com.telsaren.TddPay.network.errorcode;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam("typeId")
public class GetDownLoadResourceReq {
    public  String typeId;
}
