/*
 * Base for scheduled jobs. accept() passes the stored request to onAccept, and excute() runs
 * onExecute. complete() first notifies the request's callback and then cancels; cancelling runs
 * onFinish and reports the job as finished to JobManager's scheduler, with promote true unless it
 * is given otherwise.
 */
package com.telsaren.TddPay.job;

import android.support.annotation.CallSuper;

import com.telsaren.TddPay.job.entity.JobRequest;

public abstract class BaseJob {

    private JobRequest request;

    public BaseJob(JobRequest request){
        this.request = request;
    }

    public JobRequest getRequest() {
        return request;
    }

    public void setRequest(JobRequest request) {
        this.request = request;
    }

    /**
     * 是否接受
     * @return
     */
    public boolean accept(){
        return onAccept(request);
    }

    public void excute(){
        onExecute();
    }

    protected abstract void onExecute();

    public void cancel(boolean promote){
        onFinish();
        finished(promote);
    }

    public void cancel(){
        cancel(true);
    }

    public void complete(){
        onNotify();
        cancel();
    }

    private void finished(boolean promote) {
        JobManager.getInstance().scheduler().finish(this,promote);
    }

    public abstract boolean onAccept(JobRequest request);

    protected abstract void onFinish();

    /**
     * Subclasses that override this must call super, or the request callback never fires.
     */
    @CallSuper
    protected void onNotify(){
        if (request != null && request.callback != null){
            request.callback.onComplete();
        }
    }

}
