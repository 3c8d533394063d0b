/*
 * DataPacket subtype describing one bound bank card: issuing bank, member name, card number, bind
 * date, the member's card count, rate and limit strings, branch details, a special-card marker and
 * remaining quota. Fields are plain values with direct getters and setters. Every String defaults
 * to null and special defaults to 0.
 */
package com.telsaren.TddPay.bean;

/**
 * 银行卡
 *
 */
public class BankCard extends DataPacket {

    private static final long serialVersionUID = -6508990610299764943L;
    private String registerBank;    //开户银行
    private String memberName;      //会员名字
    private String bankCard;        //银行卡号
    private String bindDate;        //绑定日期
    /**
     * The member's card count is kept as a String, so callers must parse it before comparing.
     */
    private String cardNum;         //会员银行卡数量
    /**
     * The rate and limit fields below are unparsed Strings; no range or format checks are applied,
     * and userCreditRate is never compared with userCreditRateMax here.
     */
    private String userCreditRate;
    private String userCreditRateMax;
    private String userCardRate;
    private String userChargePayMax;
    private String specialBank;
    private String openName;//开户行名称
    /**
     * Stored by reference: the setter keeps the caller's BankBranch object and the getter hands
     * back that same instance.
     */
    private BankBranch bankBranch;//开户行支行
    private int special;//是否为特殊卡

    public String getOpenName() {
        return openName;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }

    public BankBranch getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(BankBranch bankBranch) {
        this.bankBranch = bankBranch;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    /**
     * Capitalised field name; setCardMoney can assign it without this. because the parameter
     * differs in case, and getCardMoney exposes it as the cardMoney property.
     */
    private String CardMoney;//银行卡剩余额度

    public String getCardMoney() {
        return CardMoney;
    }

    public void setCardMoney(String cardMoney) {
        CardMoney = cardMoney;
    }

    public String getRegisterBank() {
        return registerBank;
    }

    public void setRegisterBank(String registerBank) {
        this.registerBank = registerBank;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBindDate() {
        return bindDate;
    }

    public void setBindDate(String bindDate) {
        this.bindDate = bindDate;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getUserCreditRate() {
        return userCreditRate;
    }

    public void setUserCreditRate(String userCreditRate) {
        this.userCreditRate = userCreditRate;
    }

    public String getUserCreditRateMax() {
        return userCreditRateMax;
    }

    public void setUserCreditRateMax(String userCreditRateMax) {
        this.userCreditRateMax = userCreditRateMax;
    }

    public String getUserCardRate() {
        return userCardRate;
    }

    public void setUserCardRate(String userCardRate) {
        this.userCardRate = userCardRate;
    }

    public String getUserChargePayMax() {
        return userChargePayMax;
    }

    public void setUserChargePayMax(String userChargePayMax) {
        this.userChargePayMax = userChargePayMax;
    }

    public String getSpecialBank() {
        return specialBank;
    }

    public void setSpecialBank(String specialBank) {
        this.specialBank = specialBank;
    }

    public String getRealTime() {
        return realTime;
    }

    public void setRealTime(String realTime) {
        this.realTime = realTime;
    }

    /**
     * Declared last but behaves like the other String fields: it stays null until setRealTime is
     * called.
     */
    private String realTime;

}
