/*
 * Job that is accepted only for a non-empty tag, asks its presenter to request the ad dialog data
 * when executed, and destroys that presenter when the job finishes.
 */
package com.telsaren.TddPay.job;

import android.text.TextUtils;

import com.telsaren.TddPay.job.entity.JobRequest;

/**
 *    desc   :广告弹窗
 */
public class AdDialogJob extends BaseJob {
    /**
     * Built with this job so the presenter can call complete() once the request ends.
     */
    private AdDialogJobPresenter presenter = new AdDialogJobPresenter(this);
    public AdDialogJob(JobRequest request) {
        super(request);
    }

    @Override
    public boolean onAccept(JobRequest request) {
        return !TextUtils.isEmpty(request.jobTag);
    }

    @Override
    protected void onExecute() {
        presenter.requestAdDialog();
    }

    @Override
    protected void onFinish() {
        presenter.destory();
    }
}
