package com.telsaren.TddPay.network.http.entity;

/**
 * 所有响应实体的基类：外层响应码（responseCode）、业务响应码（reqCode）、服务器的说明（backInfo）
 * 以及由响应码翻译的错误信息（errorInfo）。
 */
public class ResponseEntity {

    // transient: the templates set these after parsing, so Gson and Simple leave them out of the
    // payload (DataPacket declares its own reqCode).
    public transient String responseCode;
    public transient String reqCode;
    public transient String backInfo;
    public transient String errorInfo;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getBackInfo() {
        return backInfo;
    }

    public void setBackInfo(String backInfo) {
        this.backInfo = backInfo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
