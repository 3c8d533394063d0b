/*
 * Bridges OkHttp's Callback to IHttpCallback. Transport errors and non-2xx responses become
 * onFailed; successful responses go to the subclass's processResponse. Each call is identified by
 * the method string stored as the request tag. The send helpers post to HttpUtil's UI handler, so
 * listener methods run there. onFinish always follows onSuccess or onFailed, but not onProgress.
 * Subclasses read the Config set by setConfig while handling a response, so it must be set before
 * the call completes.
 */
package com.telsaren.TddPay.network.http.callback;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.http.HttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp请求的回调接口
 */
public abstract class OkHttpCallback implements IHttpCallback, Callback {

    protected static final String TAG = "HttpLog";

    protected Config config;

    public void setConfig(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        final String method = getMethod(call);
        String error = e.getMessage();
        // A cancelled call carries the message Canceled and is only logged, so neither onFailed
        // nor onFinish runs for it.
        if ("Canceled".equals(error)) {
            LogHelper.v(TAG, method + ":取消请求");
        } else {
            LogHelper.w(TAG, method + " : error : " + error);
            sendFailedOnUiThread(method, error);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String method = getMethod(call);
        if (!response.isSuccessful()) {
            // For example, a 404 with the reason Not Found becomes the error text 404:Not Found.
            String error = response.code() + ":" + response.message();
            LogHelper.w(TAG, method + " : not success : " + error);
            // Closes the unread body so the connection is released; only 2xx responses reach
            // processResponse.
            response.close();
            sendFailedOnUiThread(method, error);
            return;
        }
        processResponse(method, response);
    }

    /**
     * 根据不同的处理方式，实现类需要去处理响应下来的数据
     *
     * @param method
     * @param response
     */
    protected abstract void processResponse(String method, Response response) throws IOException;

    protected void sendFailedOnUiThread(final String method, final String error) {
        HttpUtil.getInstance().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                onFailed(method, error);
                onFinish(method);
            }
        });
    }

    protected void sendSuccessOnUiThread(final String method, final String respCode,
                                         final String errorInfo, final Object entity) {
        HttpUtil.getInstance().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                onSuccess(method, respCode, errorInfo, entity);
                onFinish(method);
            }
        });
    }

    public void sendProgressOnUiThread(final String method, final long progress, final long total) {
        HttpUtil.getInstance().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                onProgress(method, progress, total);
            }
        });
    }

    protected String getMethod(Call call) {
        // The cast relies on the tag being the String that RequestBuilder.create sets.
        return (String) call.request().tag();
    }
}
