/*
 * Holds a single public hostMemberNo, set only through its constructor.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqBannerEnterLiveRoom {
    public String hostMemberNo;
    public ReqBannerEnterLiveRoom(String hostMemberNo){
        this.hostMemberNo = hostMemberNo;
    }
}
