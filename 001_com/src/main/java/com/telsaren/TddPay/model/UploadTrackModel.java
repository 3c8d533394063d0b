/*
 * Uploads stored page-view records in one request and exposes the whole flow as one Observable.
 * The first stage reads the pending records and emits either a 551018 result or a 551001 result
 * carrying a ReqPvAnalyse. The second stage sends the request only for a 551001 pvAnalyse result
 * and passes any other result through. The third stage deletes local records up to lastPv after a
 * 551001 reply and reports 551002 if that deletion fails. Subscription happens on the io
 * scheduler, and results are observed on the Android main thread.
 */
package com.telsaren.TddPay.model;

import com.google.gson.Gson;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.json.request.ReqPvAnalyse;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;
import com.telsaren.TddPay.track.TrackManager;
import com.telsaren.TddPay.track.bean.PvBean;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadTrackModel extends BaseModel {
    /**
     * 最后上传的一个pv记录
     */
    private PvBean lastPv;

    public UploadTrackModel() {
        super("pvAnalyse");
    }

    public Observable<RequestInfo> uploadPv() {
        return Observable.create(new Observable.OnSubscribe<RequestInfo>() {
            @Override
            public void call(Subscriber<? super RequestInfo> subscriber) {
                // 获取待上传的PV记录
                List<PvBean> pvRecords = TrackManager.getInstance().getPVRecords();
                if (CheckUtil.isEmpty(pvRecords)) {
                    // 没有待上传的PV记录
                    subscriber.onNext(new RequestInfo("pvAnalyse", "551018", "pv记录已全部上传",
                            null));
                } else {
                    lastPv = pvRecords.get(pvRecords.size() - 1);
                    // 上传PV记录
                    ReqPvAnalyse reqPvAnalyse = new ReqPvAnalyse();
                    // All pending records go into one request, serialised by Gson as a JSON array
                    // in pagePath.
                    reqPvAnalyse.pagePath = new Gson().toJson(pvRecords);
                    // 通过 RequestInfo 将 reqPvAnalyse 传入下一个 Observable 中
                    subscriber.onNext(new RequestInfo("pvAnalyse", "551001", "成功",
                            reqPvAnalyse));
                }
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<RequestInfo, Observable<RequestInfo>>() {
            @Override
            public Observable<RequestInfo> call(RequestInfo requestInfo) {
                // pvAnalyse_OnResponse
                if ("551001".equals(requestInfo.getResponseCode())
                        && "pvAnalyse".equals(requestInfo.getMethod())) {
                    return HttpUtil.getInstance().requestObservable(MobileApi.get("pvAnalyse"),
                            requestInfo.getData(), ResponseEntity.class);
                } else {
                    // Other results, such as the 551018 case with no records, pass through
                    // unchanged and no request is made.
                    return Observable.just(requestInfo);
                }
            }
        }).flatMap(new Func1<RequestInfo, Observable<RequestInfo>>() {
            @Override
            public Observable<RequestInfo> call(RequestInfo requestInfo) {
                // pvAnalyse_OnSuccess
                Observable<RequestInfo> observable;
                if ("551001".equals(requestInfo.getResponseCode())
                        && "pvAnalyse".equals(requestInfo.getMethod())) {
                    // Runs only when the incoming result has code 551001 for pvAnalyse. The
                    // outcome of the local deletion decides between code 551001 and code 551002.
                    boolean success = TrackManager.getInstance().deletePVUntil(lastPv);
                    if (success) {
                        observable = Observable.just(new RequestInfo("pvAnalyse",
                                "551001", "成功", null));
                    } else {
                        observable = Observable.just(new RequestInfo("pvAnalyse", "551002",
                                "已上传的pv记录本地删除失败", null));
                    }
                } else {
                    observable = Observable.just(requestInfo);
                }
                return observable;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
