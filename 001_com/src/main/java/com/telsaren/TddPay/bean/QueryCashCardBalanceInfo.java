/*
 * Holds a member balance and a flag for whether the bank is in the bank list, both as text; it
 * implements Serializable directly instead of extending DataPacket.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

public class QueryCashCardBalanceInfo implements Serializable {

    private static final long serialVersionUID = 9006801551840363094L;
    private String memberBalance;// 会员余额
    private String bankListEnable;// 1-是银行列表中的银行 0-不是银行列表中的银行

    public String getMemberBalance() {
        return memberBalance;
    }

    public void setMemberBalance(String memberBalance) {
        this.memberBalance = memberBalance;
    }


    public String getBankListEnable() {
        return bankListEnable;
    }

    public void setBankListEnable(String bankListEnable) {
        this.bankListEnable = bankListEnable;
    }

}
