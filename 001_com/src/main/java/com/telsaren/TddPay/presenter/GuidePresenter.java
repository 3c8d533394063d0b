/*
 * Sends a download statistics request carrying the channel key and device UUID, then asks the view
 * to navigate home once the request ends, whatever the outcome. Success and failure both pass
 * through finishRequest, which sets requestFinished before calling the view. Both flags sit behind
 * synchronized accessors, so reads and writes stay visible to each other across threads.
 * guideFinished changes only through its public setter.
 */
package com.telsaren.TddPay.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.iview.IGuideView;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAddDownloadRegisterAction;
import com.telsaren.TddPay.model.GuideModel;
import com.telsaren.TddPay.utils.ChannelUtil;
import com.telsaren.TddPay.util.env.AppInfoUtil;

import rx.Subscription;

public class GuidePresenter extends BasePresenter {
    private Activity activity;
    private IGuideView iView;
    private GuideModel model;

    private Subscription addDownloadRegisterActionSub;

    private boolean requestFinished = false;

    private boolean guideFinished = false;

    public GuidePresenter(Activity activity, IGuideView iView) {
        this.iView = iView;
        this.activity = activity;
        model = new GuideModel();
    }

    /**
     * 告诉后台当前用户下载了一次(用于统计)
     */
    public void countDownloads() {
        ReqAddDownloadRegisterAction request = new ReqAddDownloadRegisterAction(ChannelUtil.getChannelKey(), AppInfoUtil.getUUID());

        // The subscription is kept so onDestroy can cancel a request still in flight.
        addDownloadRegisterActionSub = model.addDownloadRegisterAction(request)
                .subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);

        finishRequest();

        // Any code other than 551001 is passed on to onFailure, with extraInfo as the error text.
        if (TextUtils.equals(responseCode, "551001"))
            LogHelper.i("统计下载量上送成功");
        else
            onFailure(method, extraInfo, responseCode);
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);

        finishRequest();
    }

    /**
     * Runs for every outcome, so navigation home never waits on the statistics request succeeding.
     */
    private void finishRequest() {
        setRequestFinished(true);

        // 尝试切换首页
        iView.navigateToHome();
    }

    @Override
    protected void onDestroy() {
        batchUnsubscribe(addDownloadRegisterActionSub);
    }

    public synchronized boolean isRequestFinished() {
        return requestFinished;
    }

    public synchronized void setRequestFinished(boolean requestFinished) {
        this.requestFinished = requestFinished;
    }

    public synchronized boolean isGuideFinished() {
        return guideFinished;
    }

    public synchronized void setGuideFinished(boolean guideFinished) {
        this.guideFinished = guideFinished;
    }
}
