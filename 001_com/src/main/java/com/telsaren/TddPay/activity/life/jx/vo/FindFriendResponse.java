package com.telsaren.TddPay.activity.life.jx.vo;

import com.telsaren.TddPay.mobile.bean.json.response.FindFriendDes;

/**
 * A friend's profile as the life screens read it: the app's FindFriendDes plus the chance count.
 */
public class FindFriendResponse extends FindFriendDes {

	private String totalChance;

	public String getTotalChance() {
		return totalChance;
	}

	public void setTotalChance(String totalChance) {
		this.totalChance = totalChance;
	}
}
