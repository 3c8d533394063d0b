package com.telsaren.TddPay.network.http.hook;

/**
 * @description Http钩子，用户可以监听请求、相应，以及截获请求、相应
 */
public interface IHttpHook {
    /**
     * 请求／响应钩子
     * 
     * @param URL     地址
     * @param content  内容
     * @return 是否钩上
     */
    boolean hook(String URL, String content);
}
