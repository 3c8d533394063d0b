/*
 * Turns a JobRequest into a BaseJob by reflecting on the job class the request carries.
 */
package com.telsaren.TddPay.job.core;

import com.telsaren.TddPay.job.BaseJob;
import com.telsaren.TddPay.job.entity.JobRequest;

/**
 * 任务工厂：按请求中的任务类，以该请求构造任务。
 */
public class JobAdapter {

    public BaseJob getJob(JobRequest request) {
        try {
            // Each job class needs a public constructor taking exactly one JobRequest. A missing
            // constructor or a failing one becomes an IllegalArgumentException naming the class.
            return request.clazz.getConstructor(JobRequest.class).newInstance(request);
        } catch (Exception e) {
            throw new IllegalArgumentException("无法创建任务: " + request.clazz, e);
        }
    }
}
