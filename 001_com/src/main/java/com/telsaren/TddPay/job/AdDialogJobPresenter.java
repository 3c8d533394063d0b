/*
 * Fetches the ad window list, decides from a record in RecordPreferences whether to show the first
 * window's ad, and ends the owning AdDialogJob. The record is a comma-joined string of window id,
 * an isFrist or noFrist mark and the date it was written, kept apart from a remaining push count.
 * Showing means sending a broadcast that carries the window item.
 */
package com.telsaren.TddPay.job;

import android.content.Intent;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.mobile.bean.xml.response.FindWindowIcongImgItem;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindWindowIcongImg;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import rx.Subscription;

 class AdDialogJobPresenter extends BasePresenter {

    private AdDialogJobModel model = new AdDialogJobModel();
    private RecordPreferences preferences;
    private Subscription sub;
    /**
     * Null when built with the no-argument constructor, so no completion is reported then.
     */
    private AdDialogJob job;

    public AdDialogJobPresenter() {
        regModel(model);
        this.preferences = RecordPreferences.getInstance(ApplicationContext.getContext());
    }

    public AdDialogJobPresenter(AdDialogJob job) {
        regModel(model);
        this.preferences = RecordPreferences.getInstance(ApplicationContext.getContext());
        this.job = job;
    }

    public void requestAdDialog(){
        sub = model.outWindowNew()
                .subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);
        if (TextUtils.equals("outWindowNew", method)) {
            sub.unsubscribe();
            // Only code 551001 with a non-empty list is handled; any other outWindowNew response
            // skips straight to the completion below.
            if (TextUtils.equals("551001", responseCode) && !CheckUtil.isEmpty(((RespFindWindowIcongImg) data).list)) {
                RespFindWindowIcongImg resp = (RespFindWindowIcongImg) data;
                String respWindowId = resp.list.get(0).windowId;
                String[] windowIds = getWindowId();
                String dateString = getDate();
                // 先记录  最新的  windowId  有没有
                if (TextUtils.equals(respWindowId, windowIds[0])) {

                } else {
                    // A window id that differs from the recorded one resets the record to isFrist
                    // with today's date and stores the server's push count. An empty id leaves the
                    // old record as it was.
                    if (!TextUtils.isEmpty(respWindowId)) {
                        preferences.setWindowId(respWindowId + "," + "isFrist" + "," + dateString);
                    }

                    if (!TextUtils.isEmpty(resp.list.get(0).pushNum)) {
                        preferences.setPushNum(resp.list.get(0).pushNum);
                    }

                }

                // Read again so the checks below see the record just written.
                windowIds = getWindowId();
                int pushNum = preferences.getPushNum("pushNum");// 获取次数

                if (TextUtils.equals(respWindowId, windowIds[0])) { // windowId 相同
                    // Zero remaining pushes means this window has used up its showings. The job
                    // completes here and returns, so complete() is not called a second time below.
                    if (pushNum == 0) {
                        if (job != null){
                            job.complete();
                        }
                        return;
                    } else {// 不为0
                        String isFrist = windowIds[1];
                        String lastDate = windowIds[2];
                        // Shows when the window was never shown or was last shown on another day.
                        // Example: a push count of 2 shows on first launch, leaving 1, not again
                        // that day, once more on a later day, leaving 0, then never until the id
                        // changes.
                        if (TextUtils.equals(isFrist, "isFrist") || !TextUtils.equals(dateString, lastDate)) {// 首次进入、第二天进入
                            FindWindowIcongImgItem item = resp.list.get(0);
                            Intent intent = IntentBuilder.setIntent(null,
                                    FlavorSettings.getScheme(),"broadcast.downloaded.shop.ad",item);
                            ApplicationContext.getContext().sendBroadcast(intent);

                            ToastUtil.showDebug("findWindowIcongImgSub success");
                            preferences.setWindowId(respWindowId + "," + "noFrist" + "," + dateString);
                            pushNum--;
                            preferences.setPushNum(pushNum + "");
                        }
                    }
                }
            }
            // Reached by every outWindowNew response that did not return early, whether or not an
            // ad was shown.
            if (job != null){
                job.complete();
            }
        }
    }


    /**
     * 获取  windowid 切换后
     * @return
     */
    private String[] getWindowId() {
        String windowIds = preferences.getWindowId("windowId");
        // Gives the id, mark and date parts, in that order.
        String[] split = windowIds.split(",");
        return split;
    }


    /**
     * 获取  当前日期  格式 yyyy-MM-dd
     * @return
     */
    private String getDate() {
        // Formats the current time in the default time zone as yyyy-MM-dd. Adding zero days leaves
        // it unchanged, so comparing two results tells whether they fall on the same day.
        Date date = new Date();//取时间
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(calendar.DATE,0);//整数往后推,负数往前移动
        date=calendar.getTime();
        System.out.println(date);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date);
        return dateString;
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        // Completes on failure too, so the scheduler is not left waiting on this job.
        sub.unsubscribe();
        if (job != null){
            job.complete();
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(sub);
    }
}
