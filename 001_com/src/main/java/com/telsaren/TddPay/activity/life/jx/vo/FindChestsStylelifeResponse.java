/*
 * Holds the list of chest styles, read through getlifeList and written through setLifeList.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

import java.util.List;

public class FindChestsStylelifeResponse {
	List<FindChestsStyleResponse> lifeList;

	public List<FindChestsStyleResponse> getlifeList() {
		return lifeList;
	}

	public void setLifeList(List<FindChestsStyleResponse> lifeList) {
		this.lifeList = lifeList;
	}
}
