/*
 * Job that refreshes address data by asking AddressManager for the province list, and destroys
 * that manager when the job finishes. The manager is built with this job.
 */
package com.telsaren.TddPay.job;

import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.job.entity.JobRequest;
import com.telsaren.TddPay.presenter.shop.address.AddressManager;

public class AddressJob extends BaseJob {

    private AddressManager addressPresenter = new AddressManager(this);
    public AddressJob(JobRequest request) {
        super(request);
    }

    @Override
    public boolean onAccept(JobRequest request) {
        String md5 = RecordPreferences.getInstance(ApplicationContext.getContext()).getAddressMd5();
        // Runs when there is no tag or the tag differs from the stored address MD5. An equal MD5
        // means the data is already current, so the job is skipped.
        return TextUtils.isEmpty(request.jobTag) || !TextUtils.equals(md5,request.jobTag);
    }

    @Override
    protected void onExecute() {
        addressPresenter.requestQueryProvince();
    }

    @Override
    protected void onFinish() {
        addressPresenter.destory();
    }
}
