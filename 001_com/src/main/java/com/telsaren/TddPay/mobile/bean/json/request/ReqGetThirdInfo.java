/*
 * Four public String fields, udid and uid among them, all starting null.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqGetThirdInfo {
    public String udid;
    public String uid;
    public String thirdType;
    public String unionid;

}
