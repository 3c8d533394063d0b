/*
 * Holds the list of chest states, read through getlifeList and written through setLifeList.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

import java.util.List;

public class FindChestsStatelifeResponse {
	List<FindChestsStateResponse> lifeList;

	public List<FindChestsStateResponse> getlifeList() {
		return lifeList;
	}

	public void setLifeList(List<FindChestsStateResponse> lifeList) {
		this.lifeList = lifeList;
	}
}
