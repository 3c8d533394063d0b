/*
 * Holds fixed user-facing prompt texts for network request outcomes as compile-time constants, so
 * callers use them without an instance.
 */
package com.telsaren.TddPay.network;

/**
 * 网络请求的提示文字
 */
public class NetworkText {

    public static final String SUCCESS = "成功";
    public static final String UPLOAD_SUCCESS = "上传成功";
    public static final String ERROR_NO_RESPONSE_STR = "服务器无响应";
    public static final String ERROR_CLIENT_REQUEST_FAILED = "请求失败，请检查网络连接";
    public static final String ERROR_PARSE_STR_FAILED = "数据解析失败";
}
