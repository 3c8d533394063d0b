/*
 * Holds three set-only strings: vendorId, deviceId and businessLogo. Nothing here derives
 * deviceId, so the caller supplies it.
 */
package com.telsaren.TddPay.bean;

public class UserDownLoadAndRegisterInfo {

	private String vendorId;
	private String deviceId;
	private String businessLogo;

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setBusinessLogo(String businessLogo) {
		this.businessLogo = businessLogo;
	}
}
