/*
 * Unchecked exception that carries a failed HTTP call's method name, response code and error text
 * to Rx error handlers. The error text is also passed to super, so getMessage() returns it.
 */
package com.telsaren.TddPay.network.http.exception;

/**
 * HTTP 请求失败时交给 Rx 订阅者的异常：接口方法名、响应码与错误信息。
 */
public class RxHttpResponseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String method;
	private final String respCode;
	private final String errorInfo;

	public RxHttpResponseException(String method, String respCode, String errorInfo) {
		super(errorInfo);
		this.method = method;
		this.respCode = respCode;
		this.errorInfo = errorInfo;
	}

	public String getMethod() {
		return method;
	}

	public String getRespCode() {
		return respCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}
}
