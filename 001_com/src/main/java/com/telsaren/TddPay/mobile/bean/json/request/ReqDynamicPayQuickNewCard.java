/*
 * Collects nine public String fields. With no declared constructor, each stays null until assigned
 * individually.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqDynamicPayQuickNewCard {
    public String isNewAdd;
    public String bankCard;
    public String memberName;
    public String idCard;
    public String phone;
    public String validity;
    public String checkCode;
    public String tradersPassword;
    public String isComUse;

}
