/*
 * Serializable holder pairing a string value with an int result code, set and read through plain
 * accessors with no checks.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

public class DeviceWorkKey implements Serializable {
	private static final long serialVersionUID = -1082425514804847878L;
	private String handlerObjString;
	private int nRet;

	public String getHandlerObjString() {
		return handlerObjString;
	}

	public void setHandlerObjString(String handlerObjString) {
		this.handlerObjString = handlerObjString;
	}

	public int getnRet() {
		return nRet;
	}

	public void setnRet(int nRet) {
		this.nRet = nRet;
	}
}
