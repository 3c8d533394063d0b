/*
 * Holds the outcome of one JNI call as method name, int response code, message and untyped
 * payload, all fixed once constructed. The shorter constructors leave the fields they do not take
 * as null.
 */
package com.telsaren.TddPay.rxjni.entity;

import com.telsaren.TddPay.rxjni.constant.JniConstant;

/**
 * 一次JNI调用的结果：方法名、响应码、提示信息（extraInfo）和数据（data）
 */
public class JniEntity {

    private String method;
    private int responseCode;
    private String extraInfo;
    private Object data;

    public JniEntity() {
    }

    /**
     * Only the code is set; method, message and data stay null.
     */
    public JniEntity(int responseCode) {
        this.responseCode = responseCode;
    }

    public JniEntity(String method, int responseCode) {
        this(method, responseCode, null, null);
    }

    public JniEntity(String method, int responseCode, String extraInfo) {
        this(method, responseCode, extraInfo, null);
    }

    public JniEntity(String method, int responseCode, String extraInfo, Object data) {
        this.method = method;
        this.responseCode = responseCode;
        this.extraInfo = extraInfo;
        this.data = data;
    }

    /**
     * 责任链的起点：没有错误的空结果
     */
    public static JniEntity getInitial() {
        return new JniEntity("initial", JniConstant.RESPONSE_NO_ERROR);
    }

    public String getMethod() {
        return method;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        // The payload is printed through its own toString, and a null payload prints as "null".
        return "JniEntity{method=" + method + ", responseCode=" + responseCode + ", extraInfo=" + extraInfo + ", data=" + data + "}";
    }
}
