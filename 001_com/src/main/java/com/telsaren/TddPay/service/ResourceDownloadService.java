/*
 * Started service that, when asked, fires four presenter requests and a JobTrigger update check,
 * then leaves the work to those objects. Both are created in onCreate and released in onDestroy.
 */
package com.telsaren.TddPay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telsaren.TddPay.presenter.ResourceDownloadPresenter;

/**
 * 首页启动时的后台资源更新：错误码、UV 统计、首页广告弹窗、底部导航图标与版本更新信息，结果以广播通知首页；
 * 其余按服务器 MD5 列表更新的资源（首页热词等）交给 JobTrigger。
 */
public class ResourceDownloadService extends Service {

    private ResourceDownloadPresenter presenter;

    private JobTrigger jobTrigger;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is used only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new ResourceDownloadPresenter(this);
        jobTrigger = new JobTrigger();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any start without a true startServiceFlag extra, including a null intent, does nothing.
        if (intent != null && intent.getBooleanExtra("startServiceFlag", false)) {
            presenter.requestErrorCode();
            presenter.updateUv();
            presenter.requestAdDialog();
            presenter.requestHomeNavi();
            jobTrigger.checkUpdate();
        }
        // Not restarted after the system kills it, so pending requests are not retried
        // automatically.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        presenter.destory();
        jobTrigger.destory();
        super.onDestroy();
    }
}
