/*
 * Job that runs only when its tag is empty or differs from the stored start-icon MD5. It hands
 * itself to AdManager.requestAd and never completes itself, so ending it rests with the code that
 * receives the job. onFinish releases nothing.
 */
package com.telsaren.TddPay.job;

import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.manager.ad.AdManager;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.job.entity.JobRequest;

public class AdSplashJob extends BaseJob{
    public AdSplashJob(JobRequest request) {
        super(request);
    }

    @Override
    public boolean onAccept(JobRequest request) {
        String MD5 = RecordPreferences.getInstance(ApplicationContext.getContext()).getStartIconMD5();
        return TextUtils.isEmpty(request.jobTag) || !TextUtils.equals(request.jobTag,MD5);
    }

    @Override
    protected void onExecute() {
        AdManager.requestAd(this);
    }

    @Override
    protected void onFinish() {

    }
}
