package com.telsaren.TddPay.network.http.callback;

/**
 * http请求的回调接口
 */
public interface IHttpCallback {
    /**
     * 开始处理
     * @param method 请求的方法名
     */
    public void onStart(String method);

    /**
     * 结束处理
     * @param method
     */
    public void onFinish(String method);

    /**
     * 处理进度
     * @param method
     * @param progress 当前进度
     * @param total 总数
     */
    public void onProgress(String method, long progress, long total);

    /**
     * 网络成功
     * @param method
     * @param respCode
     * @param errorInfo
     * @param response 返回的数据实例，可能是自定义的JavaBean，也可以是一个文件地址（filepath）
     */
    public void onSuccess(String method, String respCode, String errorInfo, Object response);

    /**
     * 网络失败
     * @param method
     * @param error
     */
    public void onFailed(String method, String error);
}
