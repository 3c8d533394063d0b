/*
 * Registration holder with five public String fields.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqMemberRegister {

    public String phone;
    public String memberPassword;
    public String uuid;
    public String countryCode;
    public String registerOrigin;

    /**
     * Takes countryCode first but assigns it last. registerOrigin is never set here and stays null
     * until assigned directly.
     */
    public ReqMemberRegister(String countryCode, String phone, String memberPassword, String uuid) {
        this.phone = phone;
        this.memberPassword = memberPassword;
        this.uuid = uuid;
        this.countryCode = countryCode;
    }

    public ReqMemberRegister() {
    }
}
