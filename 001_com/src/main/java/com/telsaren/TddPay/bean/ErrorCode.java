/*
 * Pairs a status code with a user-facing description, both strings on top of DataPacket.
 */
package com.telsaren.TddPay.bean;

/**
 * 错误码对象
 */
public class ErrorCode extends DataPacket {
	private static final long serialVersionUID = -696353588759649895L;
	// 状态码
	private String errorCode;
	// 错误描述
	private String userDescribe;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getUserDescribe() {
		return userDescribe;
	}

	public void setUserDescribe(String userDescribe) {
		this.userDescribe = userDescribe;
	}

}
