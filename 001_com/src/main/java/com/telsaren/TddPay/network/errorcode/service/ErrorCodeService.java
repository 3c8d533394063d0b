/*
 * Refreshes the error code table in the background on request: each start intent with the update
 * flag asks a presenter, created once in onCreate, to fetch codes for the current language. A
 * request already running for that language is kept, and one for another language is cancelled and
 * replaced.
 */
package com.telsaren.TddPay.network.errorcode.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.telsaren.TddPay.network.errorcode.presenter.ErrorCodePresenter;
import com.telsaren.TddPay.util.string.LanguageUtil;

import static com.telsaren.TddPay.network.errorcode.constant.ErrorCodeConstant.PARAM_UPDATE;

/**
 * 后台更新错误码：收到 PARAM_UPDATE 时按当前语种向服务器取错误码表。同一语种正在更新时不重复请求，
 * 语种变了则取消旧请求。
 */
public class ErrorCodeService extends Service {

    private ErrorCodePresenter presenter;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new ErrorCodePresenter(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra(PARAM_UPDATE, false)) {
            String language = LanguageUtil.getCurrentLanguage();
            if (presenter.isUpdating()) {
                if (TextUtils.equals(language, presenter.getLastRequestLanguage())) {
                    // The same language is already being fetched, so this start is dropped to
                    // avoid a duplicate download.
                    return START_NOT_STICKY;
                }
                // The stale request is cancelled before the new one starts, so only the current
                // language's table is fetched.
                presenter.cancelRequest();
            }
            presenter.updateErrorCode(language);
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated until another
        // start intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        presenter.destory();
        super.onDestroy();
    }
}
