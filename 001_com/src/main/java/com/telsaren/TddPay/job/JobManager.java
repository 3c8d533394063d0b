/*
 * Single entry point for submitting JobRequests. It owns one JobScheduler and one JobAdapter, and
 * every add overload ends in the single-request add, which hands valid requests to the scheduler.
 * The scheduler later asks adapter() to build the BaseJob for each request.
 */
package com.telsaren.TddPay.job;

import android.text.TextUtils;

import com.telsaren.TddPay.job.constant.JobConstant;
import com.telsaren.TddPay.job.core.JobAdapter;
import com.telsaren.TddPay.job.core.JobScheduler;
import com.telsaren.TddPay.job.entity.JobRequest;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.List;

/**
 * <desc>
 * 所有的JobRequest都在这个类中统一调度，Util，Presenter等只需要创建JobRequest，并通过JobManager add即可，
 * 这样写的好处是：解耦，不用关心我的JobRequest的优先级，是串行还是并行等
 */
public class JobManager implements JobConstant {

    private static final String TAG = "JobManager";

    /**
     * Lazy singleton through a holder class: the instance is created when JobManagerHolder is
     * first loaded, which the JVM does once.
     */
    public static JobManager getInstance() {
        return JobManagerHolder.instance;
    }

    private static class JobManagerHolder {

        static JobManager instance = new JobManager();
    }

    private final JobScheduler jobScheduler = new JobScheduler();

    private final JobAdapter jobAdapter = new JobAdapter();

    private JobManager() {

    }

    public JobScheduler scheduler() {
        return this.jobScheduler;
    }

    public JobAdapter adapter() {
        return this.jobAdapter;
    }

    /**
     * 添加一个 Request
     */
    public void add(JobRequest request) {
        // A request is dropped without notice when it is null, has an empty jobType or has no
        // clazz.
        if (request != null && !TextUtils.isEmpty(request.jobType) && request.clazz != null) {
            scheduler().add(request);
        }
    }

    /**
     * 添加一个 Request 列表
     */
    public void add(List<JobRequest> requests) {
        if (!CheckUtil.isEmpty(requests)) {
            // Each element goes through the single-request add, so the same checks apply one by
            // one.
            for (JobRequest request : requests) {
                add(request);
            }
        }
    }

    /**
     * 添加多个 Request
     */
    public void add(JobRequest... requests) {
        if (!CheckUtil.isEmpty(requests)) {
            // Same as the list form: nothing happens when CheckUtil.isEmpty reports the array
            // empty.
            for (JobRequest request : requests) {
                add(request);
            }
        }
    }

}
