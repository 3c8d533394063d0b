/*
 * Job that asks its presenter to request the home page icons when executed, and destroys that
 * presenter when the job finishes.
 */
package com.telsaren.TddPay.job;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.job.entity.JobRequest;

public class HomePageIconJob extends BaseJob{

    private HomePageIconPresenter presenter = new HomePageIconPresenter(this);
    public HomePageIconJob(JobRequest request) {
        super(request);
    }

    @Override
    public boolean onAccept(JobRequest request) {
        RecordPreferences preferences = RecordPreferences.getInstance(ApplicationContext.getContext());
        String md5 = preferences.getIsHomePageIconMd5();
        // Accepted for every request, whatever the stored MD5 is.
        return true;
    }

    @Override
    protected void onExecute() {
        presenter.requestHomePageIcon();
    }

    @Override
    protected void onFinish() {
        presenter.destory();
    }
}
