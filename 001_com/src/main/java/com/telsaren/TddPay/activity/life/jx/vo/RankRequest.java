/*
 * A plain bean holding a ranking type and a friend type as strings, each with a getter and setter.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class RankRequest {

	private String rankingType;
	private String friendType;

	public String getRankingType() {
		return rankingType;
	}

	public void setRankingType(String rankingType) {
		this.rankingType = rankingType;
	}

	public String getFriendType() {
		return friendType;
	}

	public void setFriendType(String friendType) {
		this.friendType = friendType;
	}
}
