/*
 * Handles an upload response. It URL-decodes the body, splits it with
 * ResponseKnife.parseUploadResponse, and reports the outcome on the UI thread. The first field,
 * prefixed with 91, becomes the response code. Only 911001 counts as an upload and returns the
 * fourth field as the entity. Any other code still goes through onSuccess, with the translated
 * error text and no entity.
 */
package com.telsaren.TddPay.network.http.callback;

import android.text.TextUtils;

import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.NetworkText;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.network.http.parser.ResponseKnife;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Response;

public abstract class HttpUploadCallback extends OkHttpCallback {

    @Override
    protected void processResponse(final String method, Response response) throws IOException {
        // 获取响应协议
        String resp = response.body().string();
        resp = URLDecoder.decode(resp);
        LogHelper.d(TAG, method + " :  success : " + resp);
        // 空报文返回
        if (TextUtils.isEmpty(resp)) {
            LogHelper.w(TAG, method + " : warn : " + NetworkText.ERROR_NO_RESPONSE_STR);
            sendFailedOnUiThread(method, NetworkText.ERROR_NO_RESPONSE_STR);
        } else {
            final String[] params = ResponseKnife.parseUploadResponse(resp);
            // Both a null result and an empty first field are reported as a parse-format failure.
            if (params == null || TextUtils.isEmpty(params[0])) {
                // 解析失败时，提示格式错误
                sendFailedOnUiThread(method, NetworkText.ERROR_PARSE_STR_FAILED);
            } else {
                // For example, a first field of 1001 gives 911001, which is reported to the
                // listener as code 9000.
                String respCode = "91" + params[0];
                if ("911001".equals(respCode)) {
                    sendSuccessOnUiThread(method, "9000", NetworkText.UPLOAD_SUCCESS, params[3]);
                } else {
                    String info = ErrorCodeManager.escapeCode(respCode);
                    sendSuccessOnUiThread(method, respCode, info, null);
                }
            }
        }
    }
}
