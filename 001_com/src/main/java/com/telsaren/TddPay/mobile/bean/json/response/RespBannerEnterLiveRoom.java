/*
 * Serializable live-room entry response: the host's nickname, avatar, grade, member number and
 * room preview, the stream name and entry token, viewer count, follow state, and RTMP, HTTP and
 * HLS pull URLs.
 */
package com.telsaren.TddPay.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;

public class RespBannerEnterLiveRoom extends ResponseEntity implements Serializable {

    /** 昵称 */
    public String nikeName;
    /** 图像链接 */
    public String headImg;
    /** 流名称 */
    public String channelId;
    /** 等级 */
    public int grade;
    /** 进入房间token */
    public String token;
    /** 在线人数 */
    public String onlineCounts;
    /** 关注:0否 1是 2自己*/
    public String isFollow;
    /** RTMP拉流地址 */
    public String rtmpPullUrl;
    /** HTTP拉流地址 */
    public String httpPullUrl;
    /** HLS拉流地址 */
    public String hlsPullUrl;
    /** 直播者会员编号 */
    public String liveMemberNo;
    /** 直播间预览图 */
    public String liveIndexImg;
}
