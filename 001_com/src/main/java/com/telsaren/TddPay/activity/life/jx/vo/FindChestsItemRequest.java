/*
 * Request with a chest id and an isSpeed flag, both strings, passed on as given with no validation
 * or defaults.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindChestsItemRequest {
	private String chestsId;// 宝箱id
	private String isSpeed;// 分享加速

	public String getChestsId() {
		return chestsId;
	}

	public void setChestsId(String chestsId) {
		this.chestsId = chestsId;
	}

	public String getIsSpeed() {
		return isSpeed;
	}

	public void setIsSpeed(String isSpeed) {
		this.isSpeed = isSpeed;
	}
}
