/*
 * Job that keeps error code texts current for the app's language. It is accepted when its tag is
 * empty or differs from the MD5 stored for the current language. When executed it checks the last
 * update time for that language and, if the interval has passed, posts ErrorCodeManager.update()
 * to the UI handler with a one-second delay.
 */
package com.telsaren.TddPay.job;

import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.job.entity.JobRequest;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.network.errorcode.model.PreferenceHelper;
import com.telsaren.TddPay.util.TimeRecordUtil;
import com.telsaren.TddPay.util.string.LanguageUtil;

/**
 *    desc   : 错误码轮询
 */
public class ErrorCodeJob extends BaseJob {

    /**
     * Passed to TimeRecordUtil.isTimeUp together with the last update time; the unit is the one
     * that method uses.
     */
    private static final int ERROR_CODE_UPDATE_INTERVAL = 1;

    public ErrorCodeJob(JobRequest request) {
        super(request);
    }

    @Override
    public boolean onAccept(JobRequest request) {
        String currentLanguage = LanguageUtil.getCurrentLanguage();
        String MD5 = PreferenceHelper.getMd5ByLanguage(currentLanguage);
        return TextUtils.isEmpty(request.jobTag) || !TextUtils.equals(request.jobTag,MD5);
    }

    @Override
    protected void onExecute() {
        String currentLanguage = LanguageUtil.getCurrentLanguage();
        long last = PreferenceHelper.getTimeByLanguage(currentLanguage);
        if (TimeRecordUtil.isTimeUp(last, ERROR_CODE_UPDATE_INTERVAL)) {
            ApplicationContext.getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogHelper.i("begin : updateErrorCode");
                    ErrorCodeManager.update();
                }
            }, 1000L);
        }
        // Completes at once, so the scheduler is told the job is finished before the delayed
        // update has run.
        complete();
    }

    @Override
    protected void onFinish() {

    }
}
