/*
 * Carries the data for placing and paying a shop order. It extends ShopTrade and adds payment,
 * contact, amount and verification fields, all as plain getter and setter pairs with no logic.
 * Amounts such as carryMoney, totalAmount and businessPay are held as strings, and isHaveNull is
 * the only int field. The consumTypeStr and verifyCode accessors override inherited ones, so those
 * values live in this class's own fields even when the object is used through a parent type.
 * payWayList starts as an empty ArrayList; every other reference field declared here starts as
 * null.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderDetails extends ShopTrade {


    /**
     * Serialization identifier; keep it unchanged so existing serialized instances of this class
     * still deserialize.
     */
    private static final long serialVersionUID = -3116769914471580815L;
    private String friendAcount;
    private String confidantIndex;
    private String confidantname;
    private String headerImg;
    private String chestsId;
    private String chestsName;
    private String tradePassword;
    private String isPayOnDelivery;
    private String goodsImg;

    /**
     * Primitive int, so it reads 0 when never set, and callers cannot tell an unset value from an
     * explicit 0.
     */
    private int isHaveNull;
    private String ordIdArray;
    private String carryMoney;
    private String totalAmount;
    private String businessPay;
    private String rechargeType;
    private String consumTypeStr;


    private String verifyCode;


    /**
     * The field is spelled promsieFlagTwo while its accessors are getPromiseFlagTwo and
     * setPromiseFlagTwo. Tools that bind through the accessors see the property promiseFlagTwo,
     * while tools that bind through fields see promsieFlagTwo.
     */
    private String promsieFlagTwo;

    public String getPromiseFlagTwo() {
        return promsieFlagTwo;
    }

    /**
     * Assigns without this. because the parameter name differs from the field name, so the
     * parameter does not shadow the field.
     */
    public void setPromiseFlagTwo(String promiseFlagTwo) {
        promsieFlagTwo = promiseFlagTwo;
    }

    /**
     * Overrides the inherited accessor, so reads and writes through a parent-type reference use
     * this class's consumTypeStr field.
     */
    @Override
    public String getConsumTypeStr() {
        return consumTypeStr;
    }

    @Override
    public void setConsumTypeStr(String consumTypeStr) {
        this.consumTypeStr = consumTypeStr;
    }

    public String getIsPayOnDelivery() {
        return isPayOnDelivery;
    }

    public void setIsPayOnDelivery(String isPayOnDelivery) {
        this.isPayOnDelivery = isPayOnDelivery;
    }

    /**
     * Created eagerly so getPayWayList returns an empty list rather than null until setPayWayList
     * is called. The setter stores the caller's list itself, so later edits to that list are
     * visible here.
     */
    private List<PayMentWay> payWayList = new ArrayList<PayMentWay>();

    public List<PayMentWay> getPayWayList() {
        return payWayList;
    }

    public void setPayWayList(List<PayMentWay> payWayList) {
        this.payWayList = payWayList;
    }

    public String getCcbpUrl() {
        return ccbpUrl;
    }

    public void setCcbpUrl(String ccbpUrl) {
        this.ccbpUrl = ccbpUrl;
    }

    /**
     * Declared after its accessors, which Java allows; it starts as null like the other reference
     * fields.
     */
    private String ccbpUrl;
    private String cpPayId;

    public String getCpPayId() {
        return cpPayId;
    }

    public void setCpPayId(String cpPayId) {
        this.cpPayId = cpPayId;
    }

    public String getIsUploadPapers() {
        return isUploadPapers;
    }

    public void setIsUploadPapers(String isUploadPapers) {
        this.isUploadPapers = isUploadPapers;
    }

    /**
     * 是否上传证件
     */
    private String isUploadPapers;

    public String getReqOsName() {
        return reqOsName;
    }

    public void setReqOsName(String reqOsName) {
        this.reqOsName = reqOsName;
    }

    private String reqOsName;

    /**
     * Overrides the inherited verifyCode accessors, so the code set here is stored in this class's
     * field whatever type the reference has.
     */
    @Override
    public String getVerifyCode() {
        return verifyCode;
    }

    @Override
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    private String memberPhone;

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getCarryMoney() {
        return carryMoney;
    }

    public void setCarryMoney(String carryMoney) {
        this.carryMoney = carryMoney;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getOrdIdArray() {
        return ordIdArray;
    }

    public void setOrdIdArray(String ordIdArray) {
        this.ordIdArray = ordIdArray;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getBusinessPay() {
        return businessPay;
    }

    public void setBusinessPay(String businessPay) {
        this.businessPay = businessPay;
    }

    /**
     * Returns 0 when the value was never set, since the field is a primitive int.
     */
    public int getIsHaveNull() {
        return isHaveNull;
    }

    public void setIsHaveNull(int isHaveNull) {
        this.isHaveNull = isHaveNull;
    }

    public String getTradePassword() {
        return tradePassword;
    }

    public void setTradePassword(String tradePassword) {
        this.tradePassword = tradePassword;
    }

    public String getFriendAcount() {
        return friendAcount;
    }

    public void setFriendAcount(String friendAcount) {
        this.friendAcount = friendAcount;
    }

    public String getConfidantIndex() {
        return confidantIndex;
    }

    public void setConfidantIndex(String confidantIndex) {
        this.confidantIndex = confidantIndex;
    }

    public String getConfidantname() {
        return confidantname;
    }

    public void setConfidantname(String confidantname) {
        this.confidantname = confidantname;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getChestsId() {
        return chestsId;
    }

    public void setChestsId(String chestsId) {
        this.chestsId = chestsId;
    }

    public String getChestsName() {
        return chestsName;
    }

    public void setChestsName(String chestsName) {
        this.chestsName = chestsName;
    }
}
