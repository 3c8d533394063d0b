/*
 * Holds the RankListResponse entries in lifeList, stored by reference; an unset list stays null
 * rather than empty.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

import java.util.List;

public class RankListlifeResponse {
	
	List<RankListResponse> lifeList;

	public List<RankListResponse> getlifeList() {
		return lifeList;
	}

	public void setLifeList(List<RankListResponse> lifeList) {
		this.lifeList = lifeList;
	}
	
	

}
