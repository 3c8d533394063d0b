/*
 * Writes a successful response body to the file path held in the config and reports that path as
 * the result. Start, finish and progress events are ignored. Success and failure go to one
 * OnProcessListener, which can be set only once per instance. The base class posts both outcomes
 * to the UI thread, so the listener runs there.
 */
package com.telsaren.TddPay.network.http.callback;

import android.util.Log;

import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.NetworkText;
import com.telsaren.TddPay.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class HttpDownloadCallback extends OkHttpCallback {

    @Override
    public void onStart(String method) {

    }

    @Override
    public void onFinish(String method) {

    }

    @Override
    public void onProgress(String method, long progress, long total) {

    }

    @Override
    protected void processResponse(String method, Response response) throws IOException {
        File file = new File(getConfig().filepath);
        // 调用了close()后流就会被关闭掉，如需要再次获取流就只能重新获取
        InputStream is = response.body().byteStream();
        // The directory is the parent of the configured path and the file name is its last part;
        // for example, a path ending in dl/a.apk writes a.apk into the dl directory.
        boolean isSuccess = FileUtil.write2File(file.getParent(), file.getName(), is, false);
        if (isSuccess) {
            // On success, the fixed code 551001 is passed as respCode and the file path as the
            // entity.
            sendSuccessOnUiThread(method, "551001", NetworkText.SUCCESS, getConfig().filepath);
        } else {
            String error = method + " : 写入文件失败";
            LogHelper.w(TAG, error);
            // Removes whatever was written, so no file is left at the path after a failed write.
            file.delete();
            sendFailedOnUiThread(method, error);
        }
        is.close();
    }

    public interface OnProcessListener {
        public void onSuccessProcess(String method, String respCode, String errorInfo, Object entity);

        public void onFailedProcess(String method, String error);
    }

    private OnProcessListener mProcessListener;

    @Override
    public void onFailed(String method, String error) {
        // If no listener is set, the result is dropped without any log.
        if (mProcessListener != null) {
            mProcessListener.onFailedProcess(method, error);
        }
    }


    @Override
    public void onSuccess(String method, String resopnseCode, String errorInfo, Object entity) {
        if (mProcessListener != null) {
            mProcessListener.onSuccessProcess(method, resopnseCode, errorInfo, entity);
        }
    }

    /**
     * Synchronized so two threads cannot both see null; only the first listener is kept, and any
     * later one is only logged.
     */
    public synchronized void setOnProcessListener(OnProcessListener listener) {
        if (mProcessListener == null) {
            mProcessListener = listener;
        } else {
            Log.i(TAG, "已经添加过回调，不需要再处理");
        }
    }
}
