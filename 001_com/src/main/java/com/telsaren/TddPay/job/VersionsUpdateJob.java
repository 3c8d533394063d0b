package com.telsaren.TddPay.job;

import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.update.GetVersionsUpdateMessPresenter;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.job.entity.JobRequest;

/**
 * <desc>
 * 去服务器获取检测app版本更新的逻辑抽出来，放在任务调度器里执行。
 */
public class VersionsUpdateJob extends BaseJob {

    private VersionsUpdateJobPresenter presenter;

    public VersionsUpdateJob(JobRequest request) {
        super(request);
        // The presenter keeps this job so it can complete it when the response arrives.
        presenter = new VersionsUpdateJobPresenter(this);
    }

    @Override
    public boolean onAccept(JobRequest request) {
        // Requests without a jobTag are rejected.
        return !TextUtils.isEmpty(request.jobTag);
    }

    @Override
    protected void onExecute() {
        // If an update is already recorded as needed, the server is asked only while
        // isNeedUpdate() still says so, and the job completes at once when it does not. Otherwise
        // the server is always asked.
        if (RecordPreferences.getInstance(ApplicationContext.getContext()).getIsNeedUpdate() == 1) {
            // 本地已记录需要更新时，先检查是否仍需更新
            if (GetVersionsUpdateMessPresenter.isNeedUpdate()) {
                presenter.requestGetVersionsUpdateMess();
            } else {
                complete();
            }
        } else {
            presenter.requestGetVersionsUpdateMess();
        }
    }

    @Override
    protected void onFinish() {
        presenter.destory();
    }

}
