/*
 * Three public String fields, name, cardId and backImg, all starting null.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqRealNameCertification {
    public String name;
    public String cardId;
    public String backImg;
}
