/*
 * Carries one bankCard value, which the single-argument constructor requires.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"bankCard"})
public class ReqQueryBankNameCardType {
    public String bankCard;

    public ReqQueryBankNameCardType(String cardNumber) {
        this.bankCard = cardNumber;
    }
}
