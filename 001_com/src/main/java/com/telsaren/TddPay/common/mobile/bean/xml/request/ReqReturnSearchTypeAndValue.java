/*
 * Serializable holder for one keyWord, assigned directly on the public field.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam({"keyWord"})
public class ReqReturnSearchTypeAndValue implements Serializable {

    public String keyWord;
}
