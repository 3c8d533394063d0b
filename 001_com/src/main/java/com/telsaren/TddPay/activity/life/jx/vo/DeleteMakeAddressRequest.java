/*
 * Request body with one field, makeAddressId, read and written through plain accessors.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class DeleteMakeAddressRequest {
	
	private String makeAddressId;  
	
	public String getMakeAddressId() {
		return makeAddressId;
	}

	public void setMakeAddressId(String makeAddressId) {
		this.makeAddressId = makeAddressId;
	}
	
}
