/*
 * Four public card-holder fields, set by one constructor.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqDynamicPayUnion {
    public String mobile;
    public String userName;
    public String cardIdNo;
    public String cardNo;

    /**
     * cardHolder is stored as userName and cardHolderId as cardIdNo, so parameter names differ
     * from field names.
     */
    public ReqDynamicPayUnion(String mobile, String cardHolder, String cardHolderId, String cardNo) {
        this.mobile = mobile;
        this.userName = cardHolder;
        this.cardIdNo = cardHolderId;
        this.cardNo = cardNo;
    }
}
