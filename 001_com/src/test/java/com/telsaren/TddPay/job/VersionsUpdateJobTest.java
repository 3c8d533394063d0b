package com.telsaren.TddPay.job;

import com.telsaren.TddPay.activity.shop.MallTesting;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.job.entity.JobRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionsUpdateJobTest {

    @Before
    public void setUp() {
        MallTesting.server();
        // The job scheduler is the JVM's: no job an earlier test left running stays.
        JobManager.getInstance().scheduler().stop();
    }

    /** An update recorded as needed whose reminder was shown today asks the server nothing, and the job still completes (as JobTrigger adds it, type 1003). */
    @Test
    public void recordedUpdateRemindedTodayCompletesTheJob() {
        RecordPreferences preferences = RecordPreferences.getInstance(ApplicationContext.getContext());
        preferences.setIsNeedUpdate(1);
        preferences.setRecordLastUpdateTime(System.currentTimeMillis());
        final boolean[] completed = new boolean[1];
        JobRequest request = new JobRequest();
        request.jobType = "1003";
        request.jobTag = "v1";
        request.priority = 0;
        request.clazz = VersionsUpdateJob.class;
        request.callback = () -> completed[0] = true;
        JobManager.getInstance().add(request);
        MallTesting.until(() -> completed[0]);
    }
}
