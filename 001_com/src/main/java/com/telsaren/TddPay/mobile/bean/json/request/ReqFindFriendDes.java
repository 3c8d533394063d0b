/*
 * Holds a single lifeMmemberNo, spelled as is, set by the constructor.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqFindFriendDes {
    public String lifeMmemberNo;

    public ReqFindFriendDes(String lifeMmemberNo) {
        this.lifeMmemberNo = lifeMmemberNo;
    }
}
