/*
 * Holds the result of a device query: the result code and data object kept by BasicWrapperBean,
 * plus a terminal ID and an integer device type. Both extra fields can be changed through setters.
 */
package com.telsaren.TddPay.nativeJNI.device.wrapper;

import com.telsaren.TddPay.nativeJNI.network.wrapper.BasicWrapperBean;

/**
 * 设备相关信息
 * 
 */
public class DeviceInfo extends BasicWrapperBean {
	private String terminalID;
	private int deviceType; // 设备类型

	public DeviceInfo(int resultCode, Object dataObj, String terminalID, int deviceType) {
		super(resultCode, dataObj);
		this.terminalID = terminalID;
		this.deviceType = deviceType;
	}

	public String getTerminalId() {
		return terminalID;
	}

	public void setTerminalId(String terminalID) {
		this.terminalID = terminalID;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

}
