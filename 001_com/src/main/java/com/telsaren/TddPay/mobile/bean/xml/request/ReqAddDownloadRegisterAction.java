/*
 * Request parameters for registering a device under a vendor.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "vendorId", "deviceId", "businessLogo" })
public class ReqAddDownloadRegisterAction {

	// 渠道商ID（渠道商ID跟items中包含的渠道ID含义一样）
	public String vendorId;

	// 设备码
	public String deviceId;

	// 业务标识 1001：定时提醒（默认1001）
	public String businessLogo;

	public ReqAddDownloadRegisterAction(String vendorId, String deviceId) {
		super();
		this.vendorId = vendorId;
		this.deviceId = deviceId;
		// businessLogo is fixed to "1001" rather than taken from a parameter. Every instance built
		// here starts with that value.
		this.businessLogo = "1001";
	}

}
