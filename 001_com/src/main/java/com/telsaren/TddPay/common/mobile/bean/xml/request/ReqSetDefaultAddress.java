/*
 * Serializable holder for a single makeAddressID, assigned directly.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam({"makeAddressID"})
public class ReqSetDefaultAddress implements Serializable{
    public String makeAddressID;
}
