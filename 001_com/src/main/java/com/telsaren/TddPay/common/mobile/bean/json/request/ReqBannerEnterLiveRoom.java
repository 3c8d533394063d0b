/*
 * Request body holding only the live host's member number, supplied through the constructor.
 */
package com.telsaren.TddPay.common.mobile.bean.json.request;

public class ReqBannerEnterLiveRoom {
    public String hostMemberNo;

    public ReqBannerEnterLiveRoom(String hostMemberNo) {
        this.hostMemberNo =hostMemberNo;
    }

}
