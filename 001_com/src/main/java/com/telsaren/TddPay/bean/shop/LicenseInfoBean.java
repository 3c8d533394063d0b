/*
 * Holds a seller's business-license details as strings: company name, registration number, legal
 * person, license and company addresses, business scope, seller member number, a verify code,
 * validity time and registered funds. Values enter and leave only through setters and getters;
 * only the default constructor exists, so every field starts null.
 */
package com.telsaren.TddPay.bean.shop;

import com.telsaren.TddPay.bean.DataPacket;

public class LicenseInfoBean extends DataPacket {
    /**
     * Stream version for Java serialization; getSerialversionuid below returns this same constant.
     */
    private static final long serialVersionUID = 7992883592873284726L;
    /**
     * companyName	String	公司名称
     */
    private String companyName;
    /**
     * registereNo	String	注册号
     */
    private String registereNo;
    /**
     * legalPerson	String	法人
     */
    private String legalPerson;
    /**
     * licenseAddress	String	营业执照地址
     */
    private String licenseAddress;
    /**
     * companyAddress	String	公司地址
     */
    private String companyAddress;

    /**
     * bussinessScope	String	经营范围
     */
    private String bussinessScope;

    /**
     * sellerMemberNo	String	sellerId
     */
    private String sellerMemberNo;

    /**
     * Verify code kept alongside the license fields; stored exactly as set, with no checking here.
     */
    private String verifyCode;

    /**
     * Validity time kept as text, so any date handling is left to callers.
     */
    private String validityTimeStr;

    /**
     * Registered funds kept as text; amounts are not parsed or validated here.
     */
    private String registeredFundsStr;

    public String getRegisteredFundsStr() {
        return registeredFundsStr;
    }

    public void setRegisteredFundsStr(String registeredFundsStr) {
        this.registeredFundsStr = registeredFundsStr;
    }

    public String getValidityTimeStr() {
        return validityTimeStr;
    }

    public void setValidityTimeStr(String validityTimeStr) {
        this.validityTimeStr = validityTimeStr;
    }

    public String getSellerMemberNo() {
        return sellerMemberNo;
    }

    public void setSellerMemberNo(String sellerMemberNo) {
        this.sellerMemberNo = sellerMemberNo;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRegistereNo() {
        return registereNo;
    }

    public void setRegistereNo(String registereNo) {
        this.registereNo = registereNo;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getLicenseAddress() {
        return licenseAddress;
    }

    public void setLicenseAddress(String licenseAddress) {
        this.licenseAddress = licenseAddress;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getBussinessScope() {
        return bussinessScope;
    }

    public void setBussinessScope(String bussinessScope) {
        this.bussinessScope = bussinessScope;
    }

    /**
     * Static accessor exposing the serialization constant; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
