/*
 * DataPacket subtype describing one bank card under audit: bank name, card number, logo, audit
 * card id, cardholder and three status strings. AuditBankListInfo uses it as the element type of
 * its list. Each field is a String with a plain getter and setter and no default, so status values
 * arrive exactly as set and may be null.
 */
package com.telsaren.TddPay.bean;

public class AuditBankDetailInfo extends DataPacket {
    private static final long serialVersionUID = 4116151444241051702L;
    private String bankName;
    private String bankCard;
    private String bankLogo;
    private String auditCardId;
    private String cardholder;
    /**
     * auditStatus, isAuditCard and bankCardAuthStatus are independent strings; nothing here
     * restricts their values or keeps them consistent with each other.
     */
    private String auditStatus;
    private String isAuditCard;
    private String bankCardAuthStatus;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public String getAuditCardId() {
        return auditCardId;
    }

    public void setAuditCardId(String auditCardId) {
        this.auditCardId = auditCardId;
    }

    public String getCardholder() {
        return cardholder;
    }

    public void setCardholder(String cardholder) {
        this.cardholder = cardholder;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getIsAuditCard() {
        return isAuditCard;
    }

    public void setIsAuditCard(String isAuditCard) {
        this.isAuditCard = isAuditCard;
    }

    public String getBankCardAuthStatus() {
        return bankCardAuthStatus;
    }

    public void setBankCardAuthStatus(String bankCardAuthStatus) {
        this.bankCardAuthStatus = bankCardAuthStatus;
    }
}
