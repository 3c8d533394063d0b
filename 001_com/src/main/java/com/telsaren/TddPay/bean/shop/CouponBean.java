/*
 * Carries one coupon's details as strings: identity, discount policy, name, face value, usable
 * amount, per-person claim limit, deadline, status, claimed and remaining counts, limit flag,
 * usage condition text and seller member number. Every value is a String, so callers that compare
 * amounts or counts must parse them, and the status and flag fields hold codes such as "0" or "1"
 * rather than booleans. Instances are built either empty and filled through setters, or through
 * the eleven-argument constructor.
 */
package com.telsaren.TddPay.bean.shop;

import com.telsaren.TddPay.bean.DataPacket;

/**
 * 优惠券
 */
public class CouponBean extends DataPacket {
    /**
     * Stream version used by Java serialization; changing it makes data serialized under the old
     * value fail to read back.
     */
    private static final long serialVersionUID = -3801814723864490396L;
    /**
     * couponId	string	优惠券Id
     */
    private String couponId;
    /**
     * perferentialType	string	优惠策略
     */
    private String perferentialType;
    /**
     * couponName	string	优惠券名称
     */
    private String couponName;
    /**
     * couponValue	string	优惠券面值
     */
    private String couponValue;
    /**
     * amount	string	优惠券可使用金额
     */
    private String amount;
    /**
     * maxObtion	string	单人最多领取张数
     */
    private String maxObtion;
    /**
     * deadline	string	优惠券截止日期
     */
    private String deadline;
    /**
     * couponStatus	string	优惠券状态
     *  0：未使用
     1：已领取
     2：已用完
     */
    private String couponStatus;
    /**
     * obtained	string	已领取数量
     */
    private String obtained;
    /**
     * overplus	string	剩余数量
     */
    private String overplus;
    /**
     * ifPass	string	是否超出使用限制
     *  0是
     1否
     */
    private String ifPass;

    /**
     * shopConditionStr	string	使用条件
     */
    private String shopConditionStr;

    /**
     * Seller member number, filled only through its setter; neither constructor sets it.
     */
    private String sellerMemberNo;

    /**
     * Returns the raw code exactly as stored, "0" for over the limit and "1" for within it per the
     * field comment; no translation happens here.
     */
    public String getIfPass() {
        return ifPass;
    }

    public void setIfPass(String ifPass) {
        this.ifPass = ifPass;
    }

    public String getShopConditionStr() {
        return shopConditionStr;
    }

    public void setShopConditionStr(String shopConditionStr) {
        this.shopConditionStr = shopConditionStr;
    }

    public String getObtained() {
        return obtained;
    }

    public void setObtained(String obtained) {
        this.obtained = obtained;
    }

    public String getOverplus() {
        return overplus;
    }

    public void setOverplus(String overplus) {
        this.overplus = overplus;
    }

    public String getSellerMemberNo() {
        return sellerMemberNo;
    }

    public void setSellerMemberNo(String sellerMemberNo) {
        this.sellerMemberNo = sellerMemberNo;
    }

    /**
     * Leaves every field null, for callers that fill the bean through setters.
     */
    public CouponBean() {
    }

    /**
     * Argument order differs from field order: shopConditionStr comes fifth, between couponValue
     * and amount, so positional calls must follow this list; ifPass and sellerMemberNo are not
     * taken here and stay null.
     */
    public CouponBean(String couponId, String perferentialType, String couponName, String couponValue, String shopConditionStr, String amount, String maxObtion, String deadline, String couponStatus, String obtained, String overplus) {
        this.couponId = couponId;
        this.perferentialType = perferentialType;
        this.couponName = couponName;
        this.couponValue = couponValue;
        this.shopConditionStr = shopConditionStr;
        this.amount = amount;
        this.maxObtion = maxObtion;
        this.deadline = deadline;
        this.couponStatus = couponStatus;
        this.obtained = obtained;
        this.overplus = overplus;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getPerferentialType() {
        return perferentialType;
    }

    public void setPerferentialType(String perferentialType) {
        this.perferentialType = perferentialType;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMaxObtion() {
        return maxObtion;
    }

    public void setMaxObtion(String maxObtion) {
        this.maxObtion = maxObtion;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }
}
