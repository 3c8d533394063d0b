/*
 * Describes one payment terminal record as a DataPacket. It covers several identifiers (terminal
 * number, terminal id, serial number, trade terminal id), type name and image, binding time and
 * verification code. It also holds four account status values, bank details, and cash-back and
 * withdrawal figures. Every member is a String field behind a getter and setter with no checks or
 * conversion. Amounts such as sumMoney, applyAmount and backMoney must therefore be parsed by
 * callers before any arithmetic. Several fields are declared below their accessors, which has no
 * effect on behaviour.
 */
package com.telsaren.TddPay.bean;

public class Terminal extends DataPacket {
    /**
     * Terminal extends DataPacket directly, not Trade. This verifyCode is therefore its own field,
     * unrelated to the same-named field in Trade.
     */
    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    private String verifyCode;//验证码

    public String getBindingTime() {
        return bindingTime;
    }

    public void setBindingTime(String bindingTime) {
        this.bindingTime = bindingTime;
    }

    /**
     * Stored as text exactly as supplied, and no date parsing happens in this class.
     */
    private String bindingTime;//绑定时间
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    private String typeName;
    public String getTypeImg() {
        return typeImg;
    }

    public void setTypeImg(String typeImg) {
        this.typeImg = typeImg;
    }

    private String typeImg;

    private static final long serialVersionUID = 6423247211699762805L;

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    //终端编号
    private String terminalNo;

    public String getTerminalRemark() {
        return terminalRemark;
    }

    public void setTerminalRemark(String terminalRemark) {
        this.terminalRemark = terminalRemark;
    }

    private String terminalRemark;
    /**
     * terminalId, terminalNo, serialNumber and tradeTerminalId each have their own setter. Nothing
     * here keeps them in step or derives one from another.
     */
    private String terminalId;//终端号id
    private String terminalType;//终端类型
    private String barCode;//生成二维码
    private String serialNumber;//终端编号
    private String cardNo;//卡号
    /**
     * The four accountNo values are held as strings. This class does not interpret or validate
     * them.
     */
    private String accountNoWarn;//帐号预警
    private String accountNoLimits;//帐号限制
    private String accountNoPause;//帐号暂停
    private String accountNoBlackWhite;//帐号黑白名单
    private String auditDelayInfo;//审核延迟信息
    /**
     * The money totals are strings, so decimal places and formatting are whatever the source
     * supplied.
     */
    private String sumMoney;//总收款
    private String cashState;//提现状态
    /**
     * addTime, like bindingTime, is kept as raw text with no parsing.
     */
    private String addTime;//申请时间
    private String registerBank; //银行
    /**
     * bankCard and cardNo are separate fields with separate accessors, and setting one leaves the
     * other unchanged.
     */
    private String bankCard; //银行卡号(终端使用)
    private String applyAmount; //返现金额
    private String backMoney;//总返现金额
    private String tradeTerminalId;//终端id

    public String getTerminalId() {
        return terminalId;
    }

    /**
     * The parameter is named terminalsId but is stored into terminalId.
     */
    public void setTerminalId(String terminalsId) {
        this.terminalId = terminalsId;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }


    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAccountNoWarn() {
        return accountNoWarn;
    }

    public void setAccountNoWarn(String accountNoWarn) {
        this.accountNoWarn = accountNoWarn;
    }

    public String getAccountNoLimits() {
        return accountNoLimits;
    }

    public void setAccountNoLimits(String accountNoLimits) {
        this.accountNoLimits = accountNoLimits;
    }

    public String getAccountNoPause() {
        return accountNoPause;
    }

    public void setAccountNoPause(String accountNoPause) {
        this.accountNoPause = accountNoPause;
    }

    public String getAccountNoBlackWhite() {
        return accountNoBlackWhite;
    }

    public void setAccountNoBlackWhite(String accountNoBlackWhite) {
        this.accountNoBlackWhite = accountNoBlackWhite;
    }

    public String getAuditDelayInfo() {
        return auditDelayInfo;
    }

    public void setAuditDelayInfo(String auditDelayInfo) {
        this.auditDelayInfo = auditDelayInfo;
    }

    public String getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(String sumMoney) {
        this.sumMoney = sumMoney;
    }

    public String getCashState() {
        return cashState;
    }

    public void setCashState(String cashState) {
        this.cashState = cashState;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getTradeTerminalId() {
        return tradeTerminalId;
    }

    public void setTradeTerminalId(String tradeTerminalId) {
        this.tradeTerminalId = tradeTerminalId;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getRegisterBank() {
        return registerBank;
    }

    public void setRegisterBank(String registerBank) {
        this.registerBank = registerBank;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getBackMoney() {
        return backMoney;
    }

    public void setBackMoney(String backMoney) {
        this.backMoney = backMoney;
    }
}
