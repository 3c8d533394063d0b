/*
 * Carries one finished request to the UI layer as the API method name, a string response code, a
 * message and an untyped payload. Only the code and the message can change after construction;
 * method and data stay as given.
 */
package com.telsaren.TddPay.network.http.entity;

/**
 * 一次请求交给界面的结果：接口名、响应码、说明信息和数据（通常是ResponseEntity）
 */
public class RequestInfo {

    private String method;
    private String responseCode;
    private String extraInfo;
    private Object data;

    public RequestInfo(String method, String responseCode, String extraInfo, Object data) {
        this.method = method;
        this.responseCode = responseCode;
        this.extraInfo = extraInfo;
        this.data = data;
    }

    public String getMethod() {
        return method;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Object getData() {
        return data;
    }
}
