/*
 * Plain data holder extending Trade with the member numbers, charge type, fee description, payment
 * method, remark and isApply flag of one trade record. Every field is a String read and written
 * through a matching getter and setter. No validation or derived values are applied, so any field
 * stays null until it is set.
 */
package com.telsaren.TddPay.bean;

public class AccountRech extends Trade {

    /**
     * Version stamp that Java serialization checks when this class is serialized; changing it
     * makes data written with the old value unreadable.
     */
    private static final long serialVersionUID = 8625133792150751670L;
    private String sponsorMemberNo;  //企业用户唯一编号
    private String actualMemberNo;   //交易操作用户唯一编号
    private String receiveMemberNo;  //收到佣金客户id
    private String rechargeType;     //佣金类型

    private String ordidName;        //收费描述

    private String paymentType;      //支付方式
    private String remark;           //备注
    /**
     * Flag kept as a String; this class defines no allowed values and no default.
     */
    private String isApply;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getOrdidName() {
        return ordidName;
    }

    public void setOrdidName(String ordidName) {
        this.ordidName = ordidName;
    }

    public String getSponsorMemberNo() {
        return sponsorMemberNo;
    }

    public void setSponsorMemberNo(String sponsorMemberNo) {
        this.sponsorMemberNo = sponsorMemberNo;
    }

    public String getActualMemberNo() {
        return actualMemberNo;
    }

    public void setActualMemberNo(String actualMemberNo) {
        this.actualMemberNo = actualMemberNo;
    }

    public String getReceiveMemberNo() {
        return receiveMemberNo;
    }

    public void setReceiveMemberNo(String receiveMemberNo) {
        this.receiveMemberNo = receiveMemberNo;
    }


    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getIsApply() {
        return isApply;
    }

    public void setIsApply(String isApply) {
        this.isApply = isApply;
    }

}
