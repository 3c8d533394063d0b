/*
 * Holds the details of one transfer record as plain string fields, each read and written through
 * its own getter and setter with no checks or conversion. Amounts, times and status values all
 * stay as text, so callers must parse them and handle null or empty values. A status code and its
 * description are stored in separate fields (carryState and carryStateStr), and nothing here keeps
 * the two in step. The class extends DataPacket, so it can be passed wherever a DataPacket is
 * expected.
 */
package com.telsaren.TddPay.bean;

/**
 * 转账账单详情
 */
public class TransferBillDetailBean extends DataPacket{

    /**
     * Fixed version id: if instances are serialized, Java compares this value on reading, and
     * changing it makes data written under the old value unreadable.
     */
    private static final long serialVersionUID = -8751215610059870332L;

    /**
     * 转账流水单号
     */
    private String memApplyId;
    /**
     * 手机号码
     */
    private String memberPhone;
    /**
     * 银行卡号
     */
    private String collectionAccount;
    /**
     * 开户银行
     */
    private String openBankName;
    /**
     * 行别号(用于转账)
     */
    private String acctRecCode;
    /**
     * 持卡人姓名
     */
    private String cardholder;
    /**
     * 转账状态
     */
    private String carryState;
    /**
     * 转账状态描述
     */
    private String carryStateStr;
    /**
     * 转账金额
     */
    private String carryMoney;
    /**
     * 转账时间
     */
    private String playMoneyTime;
    /**
     * 订单流水单号状态
     */
    private String ordIdState;

    /**
     * 是否是实名用户
     */
    private String isRealPay;

    /**
     * 充值失败描述
     */
    private String payRspStatus;

    /**
     * 失败原因
     */
    private String  carryMoneyReason;

    /**
     * 消费类型
     */
    private String consumType;

    public String getOrdIdState() {
        return ordIdState;
    }

    /**
     * Stores the value as given; null and empty strings are accepted.
     */
    public void setOrdIdState(String ordIdState) {
        this.ordIdState = ordIdState;
    }

    public String getConsumType() {
        return consumType;
    }

    public void setConsumType(String consumType) {
        this.consumType = consumType;
    }
    public String getMemApplyId() {
        return memApplyId;
    }

    public void setMemApplyId(String memApplyId) {
        this.memApplyId = memApplyId;
    }

    /**
     * Returns the amount exactly as stored; no rounding, currency or numeric check is applied
     * here.
     */
    public String getCarryMoney() {
        return carryMoney;
    }

    /**
     * Accepts any text, so a value such as "12.50" or "" is kept unchanged, and a caller must
     * handle the non-numeric case.
     */
    public void setCarryMoney(String carryMoney) {
        this.carryMoney = carryMoney;
    }

    public String getCollectionAccount() {
        return collectionAccount;
    }

    public void setCollectionAccount(String collectionAccount) {
        this.collectionAccount = collectionAccount;
    }

    public String getOpenBankName() {
        return openBankName;
    }

    public void setOpenBankName(String openBankName) {
        this.openBankName = openBankName;
    }

    public String getAcctRecCode() {
        return acctRecCode;
    }

    public void setAcctRecCode(String acctRecCode) {
        this.acctRecCode = acctRecCode;
    }

    public String getCardholder() {
        return cardholder;
    }

    public void setCardholder(String cardholder) {
        this.cardholder = cardholder;
    }

    public String getCarryState() {
        return carryState;
    }

    /**
     * Setting the code does not update carryStateStr; set both when the status changes, or the
     * description will go stale.
     */
    public void setCarryState(String carryState) {
        this.carryState = carryState;
    }

    public String getCarryStateStr() {
        return carryStateStr;
    }

    public void setCarryStateStr(String carryStateStr) {
        this.carryStateStr = carryStateStr;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getCarryMoneyReason() {
        return carryMoneyReason;
    }

    public void setCarryMoneyReason(String carryMoneyReason) {
        this.carryMoneyReason = carryMoneyReason;
    }

    /**
     * The time is a string in whatever format the sender used; nothing here parses or validates
     * it.
     */
    public String getPlayMoneyTime() {
        return playMoneyTime;
    }

    public void setPlayMoneyTime(String playMoneyTime) {
        this.playMoneyTime = playMoneyTime;
    }

    /**
     * A string rather than a boolean, so callers compare text and must decide how null is treated.
     */
    public String getIsRealPay() {
        return isRealPay;
    }

    public void setIsRealPay(String isRealPay) {
        this.isRealPay = isRealPay;
    }

    /**
     * Holds failure text independently of carryMoneyReason; the two fields are set separately.
     */
    public String getPayRspStatus() {
        return payRspStatus;
    }

    public void setPayRspStatus(String payRspStatus) {
        this.payRspStatus = payRspStatus;
    }

}
