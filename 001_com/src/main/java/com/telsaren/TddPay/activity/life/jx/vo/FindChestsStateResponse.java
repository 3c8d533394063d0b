/*
 * Pairs a chest id with its state string; a list of these forms the state payload in
 * FindChestsStatelifeResponse.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindChestsStateResponse {
	private String chestsId;
	private String chestsState;

	public String getChestsId() {
		return chestsId;
	}

	public void setChestsId(String chestsId) {
		this.chestsId = chestsId;
	}

	public String getChestsState() {
		return chestsState;
	}

	public void setChestsState(String chestsState) {
		this.chestsState = chestsState;
	}
}
