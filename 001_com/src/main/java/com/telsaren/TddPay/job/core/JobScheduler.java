/*
 * Queues, runs and cancels JobRequests. add first deals with a running request of the same
 * jobType, then runs priority-0 requests at once. Other requests replace or are dropped by a
 * pending one of the same type, are inserted in ascending priority and trigger dispatch. dispatch
 * starts the queue head only while the blocked flag is clear, and sets it. finish removes ended
 * jobs from the running sets and, for serial requests, clears the flag and dispatches again.
 */
package com.telsaren.TddPay.job.core;

import com.telsaren.TddPay.job.BaseJob;
import com.telsaren.TddPay.job.JobManager;
import com.telsaren.TddPay.job.entity.JobRequest;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;

/**
 * <desc>
 * 任务调度器，只管添加任务，取消任务。
 */
public class JobScheduler {

    // 等待任务集合
    private final ArrayList<JobRequest> pendingRequests = new ArrayList<>();
    // 正在执行的请求
    private final Deque<JobRequest> runningRequests = new ArrayDeque<>();
    // 正在执行的任务
    private final Deque<BaseJob> runningJobs = new ArrayDeque<>();
    // 是否阻塞等待
    private boolean blocked;

    /**
     * 添加 Job
     */
    public void add(final JobRequest jobRequest) {
        // 判断是否有重复正在执行的任务
        boolean cancel = false;
        final Iterator<JobRequest> runningRequests = this.runningRequests.iterator();
        while (runningRequests.hasNext()) {
            JobRequest runningRequest = runningRequests.next();
            // Only the first running request with the same jobType is considered. An equal jobTag
            // marks the new request as a duplicate to drop, while a different jobTag cancels the
            // running job and lets the new one proceed.
            if (runningRequest.jobType.equals(jobRequest.jobType)) {
                // 有同类型的 Job ，不执行后面的添加执行逻辑
                if (runningRequest.jobTag.equals(jobRequest.jobTag)) {
                    cancel = true;
                } else {
                    // 取消同类型 正在执行的 Job
                    cancelRunningJob(runningRequest);
                }
                break;
            }
        }

        if (!cancel) {
            // priority 为 0 的任务直接执行，其余按优先级排队
            if (jobRequest.priority == 0) {
                // Priority 0 bypasses both the pending queue and the blocked flag, so it can run
                // alongside a dispatched job.
                excute(jobRequest);
            } else {
                // 判断是否有重复等待的任务
                final Iterator<JobRequest> queuedJobs = this.pendingRequests.iterator();
                while (queuedJobs.hasNext()) {
                    final JobRequest queuedJob = queuedJobs.next();
                    // Same rule for pending requests: an equal jobTag drops the new request, and a
                    // different one removes the queued request so the new one takes its place.
                    if (queuedJob.jobType.equals(jobRequest.jobType)) {
                        if (queuedJob.jobTag.equals(jobRequest.jobTag)) {
                            cancel = true;
                        } else {
                            queuedJobs.remove();
                        }
                        break;
                    }
                }
                if (!cancel) {
                    // 重复的任务已经被移除 直接入队
                    insertAndSort(jobRequest);
                    // 继续走完分发流程
                    dispatch();
                }
            }
        }
    }

    /**
     * 取消 Job
     */
    public void cancel(JobRequest request) {
        // 取消等待中的任务
        if (request != null && !this.pendingRequests.remove(request)
                // 取消正在执行的任务
                && runningRequests.contains(request)) {
            // A pending request is only removed; the running job is cancelled only when the
            // request was not pending but is running.
            cancelRunningJob(request);
        }
    }

    /**
     * 结束 Job
     */
    public void finish(BaseJob job, boolean promote, boolean executed) {
        // executed is false when accept() rejected the job, which was then never added to the
        // running sets.
        final JobRequest jobRequest = job.getRequest();
        // 任务是否被执行 如果被执行则代表是正常情况 否则代表是调用了onAccept的时候 没被执行就被cancel了
        if (executed) {
            // 移除任务
            this.runningJobs.remove(job);
            this.runningRequests.remove(jobRequest);
        }
        // 串行任务背后逻辑(如果是并行的 则不需要这段 更不需要进行分发)
        if (jobRequest.isSerial()) {
            // 设置为可运行
            setBlocked(false);
            // The flag is cleared either way; promote only decides whether the next pending
            // request starts right away.
            if (promote) {
                // 分发其他任务
                dispatch();
            }
        }
    }

    public void finish(BaseJob job, boolean promote) {
        finish(job, promote, true);
    }

    public void finish(BaseJob job) {
        finish(job, true, true);
    }

    /**
     * 强制停止
     */
    public void stop() {
        for (BaseJob job : runningJobs) {
            // Running jobs get cancel(false), unlike the cancel(true) used by cancelRunningJob;
            // then both request lists are emptied.
            job.cancel(false);
        }
        pendingRequests.clear();
        runningRequests.clear();
    }

    /**
     * 取消正在运行的任务
     */
    private void cancelRunningJob(JobRequest request) {
        if (request != null) {
            final Iterator<BaseJob> iterator = runningJobs.iterator();
            while (iterator.hasNext()) {
                final BaseJob job = iterator.next();
                final JobRequest runningReq = job.getRequest();
                // Matching uses isSameRequest rather than equals, and only the first match is
                // cancelled.
                if (runningReq.isSameRequest(request)) {
                    job.cancel(true);
                    break;
                }
            }
        }
    }

    /**
     * 根据优先级将 JobRequest 入队
     */
    private void insertAndSort(JobRequest req) {
        // 如果当前的调度器请求为空的，则直接入队
        if (pendingRequests.isEmpty()) {
            pendingRequests.add(req);
        } else {
            // 新任务入队，后排序
            pendingRequests.add(req);
            insertionSort();
        }
    }

    /**
     * 排序
     * <p>
     * 按 jobRequest 中的 priority 属性，priority 小的排在前面
     */
    private void insertionSort() {
        // Equal priorities are never swapped, so requests with the same priority keep their
        // arrival order. Example: [1,3] plus 2 gives [1,3,2]; i=1 swaps to [1,2,3], and i=0 sees 1
        // not above 2 and stops.
        final int n = this.pendingRequests.size();
        // 从倒数第二个开始，依次把每个元素向后移动到合适位置
        for (int i = n - 2; i >= 0; i--) {
            for (int j = i; j < n - 1; j++) {
                final JobRequest l = this.pendingRequests.get(j);
                final JobRequest r = this.pendingRequests.get(j + 1);
                // 前者 priority 较大时交换，否则已到合适位置
                if (l.priority > r.priority) {
                    this.pendingRequests.set(j + 1, l);
                    this.pendingRequests.set(j, r);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * 向下分发任务
     */
    private synchronized void dispatch() {
        // 如果此刻是可执行状态且等待队列不为空，则获取任务加载任务
        if (!isBlocked() && !pendingRequests.isEmpty()) {
            // 取出队首任务
            final JobRequest jobRequest = pendingRequests.remove(0);

            // 阻塞后续串行任务
            setBlocked(true);

            // 执行逻辑
            excute(jobRequest);
        }


    }

    /**
     * 执行任务
     */
    private void excute(JobRequest jobRequest) {
        // 通过工厂获取Job
        final BaseJob baseJob = JobManager.getInstance().adapter().getJob(jobRequest);
        // 尝试加载 如果返回false 则任务不执行 否则正常加载任务
        if (baseJob.accept()) {
            // The request and job are recorded before baseJob.excute() is called, so later finish
            // and cancel calls can find them.
            this.runningRequests.offerLast(jobRequest);

            // 记录正在执行的任务
            this.runningJobs.add(baseJob);

            // 启动任务
            baseJob.excute();
        } else {
            // 如果返回false 告诉调度器完成这个无效的任务 这里的意思是本次是没执行的所以false
            finish(baseJob, true, false);
        }
    }

    /**
     * 检测是否阻塞
     *
     * @return true阻塞 false不阻塞
     */
    private synchronized boolean isBlocked() {
        return blocked;
    }

    /**
     * 设置阻塞情况
     */
    private synchronized void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
