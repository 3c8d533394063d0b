/*
 * Holds the data of one withdrawal application and its detail rows as a plain mutable bean:
 * amounts, fees, rates, limits, bank and card details, timing text and record ids. Every field is
 * a String, so numbers and dates travel as text and callers parse them. Each getter returns the
 * stored reference as is and each setter overwrites it, with no validation, conversion or link
 * between fields. A field that was never set reads as null. The class adds this state to whatever
 * DataPacket carries.
 */
package com.telsaren.TddPay.bean;

public class CashApply extends DataPacket {

    /**
     * Fixed version id for Java serialization; changing it stops instances written with the old id
     * from being read back.
     */
    private static final long serialVersionUID = 3112610076131229951L;

    /**
     * Identifier of the order behind the application; it is stored as text and never checked.
     */
    private String ordersId;

    /**
     * applyType: 0代是历史收益提现申请 1代表预期收益提现申请
     */
    private String applyType;

    private String registerBank;

    /**
     * 分润
     */

    private String type;
    /**
     * 预期收益
     */
    private String cashState;

    /**
     * Kept apart from carryMoney; setting one never changes the other.
     */
    private String carryMoneyReason;///转入金额
    /**
     * Independent of handlingFee; the bean copies neither value into the other.
     */
    private String feeMoney;///手续费
    private String cardholder;////持卡人
    /**
     * Rate kept as text in whatever form the sender supplies; the bean never compares it with
     * maxKouLv or minPoundage.
     */
    private String kouLv;//当前扣率
    /**
     * Upper limit as text only; nothing in this class rejects a carryMoney or cashMoney above it.
     */
    private String maxMoney;///金额上限
    private String minPoundage;
    private String maxKouLv;
    private String bankCard;
    private String openBankName;///开户行名称
    private String collectionAccount;///收款账号
    private String offTheStocks;
    /**
     * Kept as text; no mapping from this id to a displayed value happens here.
     */
    private String financRedeenID;//理财到账时间显示ID

    private String redeenApplyTimeStr;

    /**
     * The four amounts below are not derived from one another. With carryMoney "100.00" and
     * handlingFee "2.00", cashAmount still reads whatever was last set, not "98.00", so the sender
     * must fill each one.
     */
    private String cashMoney;///可提现金额(元)
    private String carryMoney;///转入金额
    private String handlingFee;///手续费
    private String cashAmount;///到账金额(元)
    /**
     * Record id of the withdrawal; it is stored and returned unchanged.
     */
    private String memCashId;

    /**
     * Both this limit and noInRealTime are plain text; no comparison with dayMaxMoney or any other
     * limit happens here.
     */
    private String maxNoInrealMoney; //非实时提现金额
    private String noInRealTime;//非实时到账时间


    /**
     * Province and city of the account bank are set separately and are never combined or checked
     * against openBankName.
     */
    private String accBankPro;         //开户行省
    private String accBankCity;       //开户行市
    private String dayMaxMoney;       // 每日最大提现金额

    //提现明细app
    private String freezeMoney;//冻结金额
    /**
     * These fields carry one withdrawal-detail row; amounts stay text, and createTime is not
     * parsed into a date.
     */
    private String profitMoney;//活期收益
    private String fixedNoMoney;//定期收益
    private String consumType;//消费类型
    private String createTime;//创建时间
    private String tradeAmount;
    private String askForMoney;//申请金


    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    /**
     * Returns the type code as a String, so callers test it with "0".equals(...) rather than a
     * numeric comparison; it is null if never set.
     */
    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getRegisterBank() {
        return registerBank;
    }

    public void setRegisterBank(String registerBank) {
        this.registerBank = registerBank;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the raw state text; no state code is interpreted in this class.
     */
    public String getCashState() {
        return cashState;
    }

    public void setCashState(String cashState) {
        this.cashState = cashState;
    }

    public String getCarryMoneyReason() {
        return carryMoneyReason;
    }

    public void setCarryMoneyReason(String carryMoneyReason) {
        this.carryMoneyReason = carryMoneyReason;
    }

    public String getFeeMoney() {
        return feeMoney;
    }

    public void setFeeMoney(String feeMoney) {
        this.feeMoney = feeMoney;
    }

    public String getCardholder() {
        return cardholder;
    }

    public void setCardholder(String cardholder) {
        this.cardholder = cardholder;
    }

    public String getKouLv() {
        return kouLv;
    }

    public void setKouLv(String kouLv) {
        this.kouLv = kouLv;
    }

    public String getMaxMoney() {
        return maxMoney;
    }

    public void setMaxMoney(String maxMoney) {
        this.maxMoney = maxMoney;
    }

    public String getMinPoundage() {
        return minPoundage;
    }

    public void setMinPoundage(String minPoundage) {
        this.minPoundage = minPoundage;
    }

    public String getMaxKouLv() {
        return maxKouLv;
    }

    public void setMaxKouLv(String maxKouLv) {
        this.maxKouLv = maxKouLv;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getOpenBankName() {
        return openBankName;
    }

    public void setOpenBankName(String openBankName) {
        this.openBankName = openBankName;
    }

    public String getCollectionAccount() {
        return collectionAccount;
    }

    public void setCollectionAccount(String collectionAccount) {
        this.collectionAccount = collectionAccount;
    }

    public String getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(String cashMoney) {
        this.cashMoney = cashMoney;
    }

    public String getCarryMoney() {
        return carryMoney;
    }

    public void setCarryMoney(String carryMoney) {
        this.carryMoney = carryMoney;
    }

    /**
     * Returns the stored arrival amount only; it is not recomputed from carryMoney and
     * handlingFee.
     */
    public String getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public String getHandlingFee() {
        return handlingFee;
    }

    public void setHandlingFee(String handlingFee) {
        this.handlingFee = handlingFee;
    }

    public String getMemCashId() {
        return memCashId;
    }

    public void setMemCashId(String memCashId) {
        this.memCashId = memCashId;
    }

    public String getMaxNoInrealMoney() {
        return maxNoInrealMoney;
    }

    public void setMaxNoInrealMoney(String maxNoInrealMoney) {
        this.maxNoInrealMoney = maxNoInrealMoney;
    }

    public String getNoInRealTime() {
        return noInRealTime;
    }

    public void setNoInRealTime(String noInRealTime) {
        this.noInRealTime = noInRealTime;
    }

    public String getAccBankPro() {
        return accBankPro;
    }

    public void setAccBankPro(String accBankPro) {
        this.accBankPro = accBankPro;
    }

    public String getAccBankCity() {
        return accBankCity;
    }

    public void setAccBankCity(String accBankCity) {
        this.accBankCity = accBankCity;
    }

    public String getDayMaxMoney() {
        return dayMaxMoney;
    }

    public void setDayMaxMoney(String dayMaxMoney) {
        this.dayMaxMoney = dayMaxMoney;
    }

    public String getOffTheStocks() {
        return offTheStocks;
    }

    public void setOffTheStocks(String offTheStocks) {
        this.offTheStocks = offTheStocks;
    }

    public String getFinancRedeenID() {
        return financRedeenID;
    }

    public void setFinancRedeenID(String financRedeenID) {
        this.financRedeenID = financRedeenID;
    }

    public String getRedeenApplyTimeStr() {
        return redeenApplyTimeStr;
    }

    public void setRedeenApplyTimeStr(String redeenApplyTimeStr) {
        this.redeenApplyTimeStr = redeenApplyTimeStr;
    }

    public String getFreezeMoney() {
        return freezeMoney;
    }

    public void setFreezeMoney(String freezeMoney) {
        this.freezeMoney = freezeMoney;
    }

    public String getProfitMoney() {
        return profitMoney;
    }

    public void setProfitMoney(String profitMoney) {
        this.profitMoney = profitMoney;
    }

    public String getFixedNoMoney() {
        return fixedNoMoney;
    }

    public void setFixedNoMoney(String fixedNoMoney) {
        this.fixedNoMoney = fixedNoMoney;
    }

    public String getConsumType() {
        return consumType;
    }

    public void setConsumType(String consumType) {
        this.consumType = consumType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getAskForMoney() {
        return askForMoney;
    }

    /**
     * Overwrites the application amount; null is accepted and is later read back as null.
     */
    public void setAskForMoney(String askForMoney) {
        this.askForMoney = askForMoney;
    }
}
