/*
 * Presenter that fetches the home-page MD5 info list through JobTriggerModel and turns its entries
 * into JobRequest objects queued on JobManager. checkUpdate starts the request, and the reply
 * reaches onSuccess. onSuccess ends the subscription and converts the list only when the response
 * code is 551001 and the list is non-empty. Each entry is mapped by its typeId to a job class, and
 * some types also get priority 0. Entries with an unknown type are dropped.
 */
package com.telsaren.TddPay.service;

import android.text.TextUtils;

import com.telsaren.TddPay.job.AdDialogJob;
import com.telsaren.TddPay.job.AdSplashJob;
import com.telsaren.TddPay.job.AddressJob;
import com.telsaren.TddPay.job.ErrorCodeJob;
import com.telsaren.TddPay.job.HomePageIconJob;
import com.telsaren.TddPay.job.HotWordJob;
import com.telsaren.TddPay.job.JobManager;
import com.telsaren.TddPay.job.VersionsUpdateJob;
import com.telsaren.TddPay.job.entity.JobRequest;
import com.telsaren.TddPay.mobile.bean.json.response.MD5Info;
import com.telsaren.TddPay.mobile.bean.json.response.RespGetHomePageMD5InfoList;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class JobTrigger extends BasePresenter {

    private final JobTriggerModel model;

    private Subscription getHomePageMD5InfoListSub;

    public JobTrigger() {
        model = new JobTriggerModel();
        regModel(model);
    }

    public void checkUpdate() {
        // onSuccess unsubscribes this field without a null check, so a request must have been
        // started here before a success callback arrives; calling checkUpdate again replaces the
        // stored subscription.
        getHomePageMD5InfoListSub = model.getHomePageMD5InfoList().subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);
        getHomePageMD5InfoListSub.unsubscribe();
        // Any other response code leaves the job queue untouched, and so does a null or empty
        // list.
        if(TextUtils.equals("551001", responseCode)) {
            RespGetHomePageMD5InfoList resp = (RespGetHomePageMD5InfoList) data;
            if(resp != null && !CheckUtil.isEmpty(resp.list)) {
                // If every typeId is unknown, convert returns an empty list, and that empty list
                // is still passed to JobManager.
                List<JobRequest> convert = convert(resp.list);
                JobManager.getInstance().add(convert);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
    }

    @Override
    protected void onDestroy() {
        // Cancels a request that is still in flight when the presenter is destroyed before a reply
        // arrives.
        unsubscribeSafe(getHomePageMD5InfoListSub);
    }

    private List<JobRequest> convert(List<MD5Info> list) {
        List<JobRequest> ret = new ArrayList<>();
        JobRequest cur;
        // Each MD5Info gives one request, with jobType taken from typeId and jobTag from md5value.
        // Requests keep the order of the server list.
        for(MD5Info info : list) {
            cur = new JobRequest();
            cur.jobType = info.typeId;
            cur.jobTag = info.md5value;
            // tempAdapt returns null for types it does not know, and those entries are skipped
            // here.
            cur = tempAdapt(cur);
            if(cur != null) ret.add(cur);
        }
        return ret;
    }

    private JobRequest tempAdapt(JobRequest request) {
        // Types 1000, 1003 and 1006 set priority 0; the others keep the JobRequest default. For
        // example, typeId "1004" becomes a HomePageIconJob request, while "1007" gives null and is
        // skipped by convert.
        switch (request.jobType) {
            case "1000":
                request.priority = 0;
                request.clazz = ErrorCodeJob.class;
                break;
            case "1001":
                request.clazz = AdSplashJob.class;
                break;
            case "1002":
                request.clazz = AdDialogJob.class;
                break;
            case "1003":
                request.priority = 0;
                request.clazz = VersionsUpdateJob.class;
                break;
            case "1004":
                request.clazz = HomePageIconJob.class;
                break;
            case "1005":
                request.clazz = HotWordJob.class;
                break;
            case "1006":
                request.priority = 0;
                request.clazz = AddressJob.class;
                break;
            default:
                request = null;
                break;
        }
        return request;
    }
}
