/*
 * Started service that asks its presenter to upload page-view records whenever a start intent
 * carries the PV type. The presenter lives from onCreate to onDestroy.
 */
package com.telsaren.TddPay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.telsaren.TddPay.presenter.UploadTrackPresenter;
import com.telsaren.TddPay.track.TrackConstant;

/**
 * 上传页面访问记录：收到 PV 类型的请求时，把本地缓存的 PV 记录交给服务器。
 */
public class UploadTrackService extends Service {

    private UploadTrackPresenter presenter;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new UploadTrackPresenter(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // TextUtils.equals copes with a missing type extra, so other or absent types are ignored.
        if (intent != null && TextUtils.equals(TrackConstant.TYPE_PV, intent.getStringExtra(TrackConstant.PARAM_TYPE))) {
            presenter.uploadPv();
        }
        // Not recreated after being killed until something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        presenter.destory();
        super.onDestroy();
    }
}
