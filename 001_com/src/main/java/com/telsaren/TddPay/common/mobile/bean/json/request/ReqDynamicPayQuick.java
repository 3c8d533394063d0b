/*
 * Quick-pay request that selects an existing card by its id instead of adding a new one. All three
 * values come only through the constructor.
 */
package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * Title: 快捷支付
 */
public class ReqDynamicPayQuick {
    /**
     *是否选择新卡支付 
     */
    public String isNewAdd;
    
    /**
     *卡标识  直接使用已有的卡的标识，不添加新卡用
     */
    public String cardInfoID;
    
    /**
     *交易密码
     */
    public String tradersPassword;

    /**
     * The tradePassword argument is stored in the field named tradersPassword, so the field name
     * and the parameter name differ.
     */
    public ReqDynamicPayQuick(String isNewAdd, String cardInfoID, String tradePassword) {
        this.isNewAdd = isNewAdd;
        this.cardInfoID = cardInfoID;
        this.tradersPassword = tradePassword;
    }
}
