/*
 * Carries one bankNo, which the only constructor requires.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"bankNo"})
public class ReqValBankNo {

    public String bankNo;

    public ReqValBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

}
