/*
 * Holds a credit card repayment record on top of Trade: creation time, card number, integer pay
 * amount and mobile number.
 */
package com.telsaren.TddPay.bean;

import java.sql.Timestamp;

/**
 * 信用卡还款对象 交易流水表
 * */
public class CreditCardPyment extends Trade {

    private static final long serialVersionUID = -2057433052955739117L;

    /**
     * 创建时间
     */
    private Timestamp createTimeStap;

    /**
     * 信用卡号
     */
    private String creditCardNo;

    /**
     * 支付金额
     */
    private int payAmount;

    /**
     * 手机号码
     */
    private String mobile;

    public Timestamp getCreateTimeStap() {
	return createTimeStap;
    }

    public void setCreateTimeStap(Timestamp createTimeStap) {
	this.createTimeStap = createTimeStap;
    }

    public String getCreditCardNo() {
	return creditCardNo;
    }

    public void setCreditCardNo(String creditCardNo) {
	this.creditCardNo = creditCardNo;
    }

    public int getPayAmount() {
	return payAmount;
    }

    public void setPayAmount(int payAmount) {
	this.payAmount = payAmount;
    }

    public String getMobile() {
	return mobile;
    }

    public void setMobile(String mobile) {
	this.mobile = mobile;
    }

}
