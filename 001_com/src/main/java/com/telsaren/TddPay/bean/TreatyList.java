/*
 * Pairs an agreement's name with its address as two strings, and implements Serializable directly
 * so it can travel inside the list held by TreasureIncome.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

public class TreatyList implements Serializable {
    private static final long serialVersionUID = -4861316529035047570L;



    private String treatyName;//协议名称
    private String treatyUrl;//协议地址

    public String getTreatyName() {
        return treatyName;
    }

    public void setTreatyName(String treatyName) {
        this.treatyName = treatyName;
    }

    public String getTreatyUrl() {
        return treatyUrl;
    }

    public void setTreatyUrl(String treatyUrl) {
        this.treatyUrl = treatyUrl;
    }
}
