/*
 * Describes one job request: jobType and jobTag together identify it, priority picks serial or
 * parallel running, and callback travels with it.
 */
package com.telsaren.TddPay.job.entity;

import com.telsaren.TddPay.job.BaseJob;
import com.telsaren.TddPay.job.Callback;

public class JobRequest {

    /**
     * job唯一标识
     */
    public  String jobType = "";
    public  String jobTag = "";
    public int priority = 1; // 1 - 串行任务  0 - 并行任务

    /**
     * Any priority except 0 counts as serial, so the default 1 is serial.
     */
    public boolean isSerial() {
        return priority != 0;
    }

    /**
     * 回调
     */
    public  Callback callback;

    @Deprecated
    public  Class<? extends BaseJob> clazz;

    public boolean isSameRequest(JobRequest job) {

        boolean result = false;
        if (job != null
                && this.jobType.equals(job.jobType)
                && this.jobTag.equals(job.jobTag)) {
            result = true;
        }

        return result;
    }
}
