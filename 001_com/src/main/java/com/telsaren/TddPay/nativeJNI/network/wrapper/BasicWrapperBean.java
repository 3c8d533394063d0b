/*
 * Holds the outcome of a native call as an int result code plus an untyped payload, both set only
 * by the two-argument constructor.
 */
package com.telsaren.TddPay.nativeJNI.network.wrapper;

/**
 * 本地接口调用结果的封装：结果码（0 为成功）以及附带的数据或错误信息。
 */
public class BasicWrapperBean {

	private int resultCode;
	private Object data;

	public BasicWrapperBean() {
	}

	public BasicWrapperBean(int resultCode, Object data) {
		this.resultCode = resultCode;
		this.data = data;
	}

	public int getResultCode() {
		return resultCode;
	}

	public Object getData() {
		return data;
	}
}
