/*
 * Runs the version-update request for VersionsUpdateJob and reacts to its result.
 * requestGetVersionsUpdateMess subscribes the inherited observer to the model's call. onSuccess
 * broadcasts update information and may record that an update is needed, and both callbacks
 * complete the job when one was given. The subscription is released there or in onDestroy.
 */
package com.telsaren.TddPay.job;

import android.content.Intent;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.sign.RespGetVersionsUpdateMess;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

class VersionsUpdateJobPresenter extends BasePresenter {

    private VersionsUpdateJobModel model;
    private Subscription sub;
    private VersionsUpdateJob job;

    /**
     * Without a job, results are still handled but no job is completed.
     */
    public VersionsUpdateJobPresenter() {
        model = new VersionsUpdateJobModel();
        regModel(model);
    }

    public VersionsUpdateJobPresenter(VersionsUpdateJob job) {
        model = new VersionsUpdateJobModel();
        regModel(model);
        this.job = job;
    }

    public void requestGetVersionsUpdateMess() {
        sub = model.getVersionsUpdateMess().subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);
        if (TextUtils.equals(method, "getVersionsUpdateMess")) {
            sub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                RespGetVersionsUpdateMess updateMessBean = (RespGetVersionsUpdateMess) data;
                // Only statuses 1002 and 1003 trigger the broadcast. 1003 also stores need-update
                // 1 in RecordPreferences, which VersionsUpdateJob.onExecute checks before
                // requesting again; the debug toast prints true only for 1002.
                if (TextUtils.equals("1002", updateMessBean.updateStatus) || TextUtils.equals("1003", updateMessBean.updateStatus)) {

                    // 发送版本更新广播
                    Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "broadcast.downloaded.version.update", updateMessBean);
                    ApplicationContext.getContext().sendBroadcast(intent);

                    if (TextUtils.equals("1003", updateMessBean.updateStatus)) {
                        // 状态为需要升级时，把信息存到本地。
                        RecordPreferences.getInstance(ApplicationContext.getContext()).setIsNeedUpdate(1);
                    }

                    ToastUtil.showDebug("是否强制更新:" + TextUtils.equals("1002", updateMessBean.updateStatus));
                }


            }

            // The job is completed for any response code of this method, including codes other
            // than 551001.
            if (job != null) {
                job.complete();
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        // Unlike onSuccess, no method check is made here: any failure unsubscribes and completes
        // the job.
        sub.unsubscribe();
        if (job != null) {
            job.complete();
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(sub);
    }
}
