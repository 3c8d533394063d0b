package com.telsaren.TddPay.common.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;

/**
 * Response for entering a live room from a banner. onlineCounts and isFollow arrive as strings.
 */
public class RespBannerEnterLiveRoom extends ResponseEntity implements Serializable
{
	/**
	 * 房间号
	 */
	public String channelId;
	/**
	 * 昵称
	 */
	public String nikeName;
	/**
	 * 头像
	 */
	public String headImg;
	/**
	 * grade is the only numeric field here. All the others stay strings.
	 */
	public int grade;
	/**
	 * 封面图
	 */
	public String liveIndexImg;
	/**
	 * 直播房间的人数
	 */
	public String onlineCounts;
	/**
	 * hls拉流地址 数字
	 */
	public String hlsPullUrl;
	/**
	 * http拉流地址  字母
	 */
	public String httpPullUrl;
	/**
	 * rtmp拉流地址 保留字段
	 */
	public String rtmpPullUrl;
	/**
	 * 直播人的memberNo
	 */
	public String liveMemberNo;
	/**
	 * token
	 */
	public String token;
	/**
	 * 是否关注 "1" : 是  "0" : 不是
	 */
	public String isFollow;
}
