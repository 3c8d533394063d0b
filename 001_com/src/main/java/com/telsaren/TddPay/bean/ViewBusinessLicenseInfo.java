/*
 * Holds business-license details as public string fields with no accessors, so callers read and
 * write them directly. It declares no serialVersionUID, so Java derives one from the class shape.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

/**
 * <pre>
 *     ClassName: ViewBusinessLicenseInfo
 * </pre>
 */
public class ViewBusinessLicenseInfo implements Serializable{

    public String companyName;

    public String legalPerson;

    public String companyAddress;

    public String registereNo;

    public String validityTimeStr;

    public String bussinessScope;

    public String registeredFundsStr;

    public String licenseAddress;
}
