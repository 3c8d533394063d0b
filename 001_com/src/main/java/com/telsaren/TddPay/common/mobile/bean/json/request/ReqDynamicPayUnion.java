/*
 * UnionPay payment request carrying the phone, holder name, holder ID number and card number, all
 * set by the only constructor.
 */
package com.telsaren.TddPay.common.mobile.bean.json.request;

/**
 * Title: 银联支付
 */
public class ReqDynamicPayUnion {
    /**
     *手机号
     */
    public String mobile;
    
    /**
     *开户姓名
     */
    public String userName;
    
    /**
     *身份证号码
     */
    public String cardIdNo;
    
    /**
     *开户银行卡号
     */
    public String cardNo;

    /**
     * The parameters are renamed when stored: cardHolder goes into userName and cardHolderId into
     * cardIdNo. Arguments must come in the order mobile, name, ID number, card number.
     */
    public ReqDynamicPayUnion(String mobile, String cardHolder, String cardHolderId, String cardNo) {
        this.mobile = mobile;
        this.userName = cardHolder;
        this.cardIdNo = cardHolderId;
        this.cardNo = cardNo;
    }
}
