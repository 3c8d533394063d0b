/*
 * Request holding a single string, lifeMmemberNo, which is set and read unchanged with no
 * validation.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindFriendRequest {
	
	private String lifeMmemberNo;

	public String getLifeMmemberNo() {
		return lifeMmemberNo;
	}

	public void setLifeMmemberNo(String lifeMmemberNo) {
		this.lifeMmemberNo = lifeMmemberNo;
	}
	

}
