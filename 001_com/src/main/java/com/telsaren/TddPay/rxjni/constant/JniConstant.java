package com.telsaren.TddPay.rxjni.constant;

/**
 * 描述:与JNI相关的常量
 */
public interface JniConstant {
    /**
     * 正常情况下,JNI应当返回的响应码
     */
    int RESPONSE_NO_ERROR = 0;


    /**
     * RxJni请求已经被取消
     */
    int RESPONSE_REQUEST_CANCELED = Integer.MAX_VALUE;
    /**
     * 由于网络链接原因引起的错误
     */
    int RESPONSE_NETWORK_ERROR = Integer.MAX_VALUE - 3;
    /**
     * 一个特殊的信号值,  提示该JNI已经完成了该功能
     */
    int RESPONSE_COMPLETE = Integer.MAX_VALUE - 4;
    /**
     * 一个特殊的信号值, 提示服务器有消息需要提示给用户
     */
    int RESPONSE_STATE_MESSAGE = Integer.MAX_VALUE - 1;
    /**
     * 表示服务器要求强制更新的错误码
     */
    int RESPONSE_FORCE_UPDATE = Integer.MAX_VALUE - 5;

    /**
     * JNI请求异常但未明确说明原因
     */
    int RESPONSE_ERROR_UNSPECIFIED = Integer.MAX_VALUE - 2;
}
