/*
 * Express-company entry on top of DataPacket, holding image, type, freight, company code and name
 * and an availability flag as plain strings with no validation.
 */
package com.telsaren.TddPay.bean;

public class ExpressCompany extends DataPacket {

    private static final long serialVersionUID = -3863626187515432343L;

    private String expImg;
    private String expressType;
    /**
     * Freight is a String, so any arithmetic needs the caller to parse it and handle null or empty
     * values.
     */
    private String freight;
    private String expCompanyCode;
    private String expCompanyName;
    /**
     * Availability flag kept as text; its codes are not checked here.
     */
    private String isHave;

    public String getExpImg() {
        return expImg;
    }

    public void setExpImg(String expImg) {
        this.expImg = expImg;
    }

    public String getExpressType() {
        return expressType;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getExpCompanyCode() {
        return expCompanyCode;
    }

    public void setExpCompanyCode(String expCompanyCode) {
        this.expCompanyCode = expCompanyCode;
    }

    public String getExpCompanyName() {
        return expCompanyName;
    }

    public void setExpCompanyName(String expCompanyName) {
        this.expCompanyName = expCompanyName;
    }

    public String getIsHave() {
        return isHave;
    }

    public void setIsHave(String isHave) {
        this.isHave = isHave;
    }
}
