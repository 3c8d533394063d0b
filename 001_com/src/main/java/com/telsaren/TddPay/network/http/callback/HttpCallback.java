/*
 * Handles a successful response whose body is a text message. It reads the body as a string,
 * parses it into a ResponseEntity of the class the subclass names, and then reports success or
 * failure. For the pay SDK type, the entity's back info is the message. Other types translate the
 * response code through ErrorCodeManager, and any code containing 550 counts as failure. A
 * FlavorSettings hook, when present, can turn a response into a failure for a given method and
 * code. Results are posted to the UI handler, where onSuccess or onFailed is followed by onFinish.
 */
package com.telsaren.TddPay.network.http.callback;

import android.text.TextUtils;

import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.NetworkText;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.config.Constant;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;
import com.telsaren.TddPay.network.http.parser.ParserFactory;

import java.io.IOException;

import okhttp3.Response;

public abstract class HttpCallback extends OkHttpCallback {

    /**
     * Holds the parsed entity for the Runnable posted to the UI thread; that Runnable reads the
     * field when it runs, not when it is posted.
     */
    private ResponseEntity mResponseEntity;
    @Override
    public void onProgress(String method, long progress, long total) {
        // 不处理进度
    }

    @Override
    public void processResponse(final String method, Response response) throws IOException {
        // 获取响应协议
        String resp = response.body().string();
        LogHelper.d(TAG, method + " :  success : " + resp);
        // 空报文返回
        if (TextUtils.isEmpty(resp)) {
            LogHelper.w(TAG, method + " : warn : " + NetworkText.ERROR_NO_RESPONSE_STR);
            sendFailedOnUiThread(method, NetworkText.ERROR_NO_RESPONSE_STR);
        } else {
            Class<?> clazz = getResponseClass(method);
            if (clazz == null) {
                // A subclass returning null here is treated as a programming error and thrown, not
                // reported through onFailed.
                throw new RuntimeException("请求必须实现此接口的getResponseClass方法，返回出参实体的Class对象");
            }
            mResponseEntity = ParserFactory.parseResponse(getConfig(), resp, clazz);
            final String respCode = mResponseEntity.getResponseCode();
            if (getConfig().type == Constant.TYPE_PAY_SDK) {
                // With no hook, every response goes to onSuccess. If the hook returns false, the
                // entity's back info is sent as a failure instead.
                if (FlavorSettings.getInstance().hook == null || FlavorSettings.getInstance().hook.hook(method, respCode)) {
                    HttpUtil.getInstance().getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(method, respCode, mResponseEntity.getBackInfo(), mResponseEntity);
                            onFinish(method);
                        }
                    });
                } else {
                    sendFailedOnUiThread(method, mResponseEntity.getBackInfo());
                }
            } else {
                // The translated text is stored on the entity, so onSuccess receives it both as
                // errorInfo and inside the entity.
                final String info = ErrorCodeManager.escapeCode(respCode);
                mResponseEntity.setErrorInfo(info);
                if (FlavorSettings.getInstance().hook == null ||
                        FlavorSettings.getInstance().hook.hook(method, respCode)) {
                    // 响应码包含550时按失败处理
                    if (respCode.contains("550")) {
                        LogHelper.w(TAG, method + " : warn : " + respCode + " - " + info);
                        sendFailedOnUiThread(method, info);
                    } else {
                        HttpUtil.getInstance().getUIHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                onSuccess(method, respCode, mResponseEntity.getErrorInfo(), mResponseEntity);
                                onFinish(method);
                            }
                        });
                    }
                } else {
                    sendFailedOnUiThread(method, info);
                }
            }
        }
    }

    /**
     * 子类必须实现此方法，返回一个用于解析响应报文/文件的javabean的class
     *
     * @param method
     * @return
     */
    public abstract Class<?> getResponseClass(String method);
}
