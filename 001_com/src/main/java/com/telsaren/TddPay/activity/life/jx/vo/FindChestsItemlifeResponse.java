/*
 * Holds the list of chest item entries; the field has package access, so classes in this package
 * can also reach it directly.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

import java.util.List;

public class FindChestsItemlifeResponse {
	List<FindChestsItemResponse> lifeList;

	public List<FindChestsItemResponse> getLifeList() {
		return lifeList;
	}

	public void setLifeList(List<FindChestsItemResponse> lifeList) {
		this.lifeList = lifeList;
	}
}
