/*
 * Builds an Rx pipeline that asks the server for a newer error-code file for one language and
 * downloads it if one is offered. The request carries the MD5 last stored by PreferenceHelper. A
 * "551001" response with a resource list triggers a download to the path FilePathManager gives for
 * that language, which is the same file ErrorCodeLoader reads. If the step after that still
 * carries "551001", the new MD5 and the time are saved. Work subscribes on the IO scheduler and
 * results arrive on the Android main thread.
 */
package com.telsaren.TddPay.network.errorcode.model;

import android.text.TextUtils;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.errorcode.entity.DownLoadResource;
import com.telsaren.TddPay.network.errorcode.entity.ReqErrorCode;
import com.telsaren.TddPay.network.errorcode.entity.RespErrorCode;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.util.java.CheckUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import static com.telsaren.TddPay.network.errorcode.constant.ErrorCodeConstant.METHOD_ERROR_CODE;
import static com.telsaren.TddPay.network.http.config.Constant.TYPE_DEFAULT;

public class ErrorCodeModel extends BaseModel
{
    private Config config;
    /**
     * Set in the first flatMap and read in the second. As a field, it is shared by every pipeline
     * built from the same instance.
     */
    private String currentMd5;
    private static final String BASE_CODE = "shopMall62001";

    public ErrorCodeModel()
    {
        super(METHOD_ERROR_CODE);
        // Built once and reused for every request from this model.
        config = new Config(TYPE_DEFAULT,METHOD_ERROR_CODE,BASE_CODE);
    }

    public Observable<RequestInfo> updateErrorCode(final String lang)
    {
        // Gets DEFAULT_MD5 when nothing has been recorded for lang.
        String md5 = PreferenceHelper.getMd5ByLanguage(lang);
        final ReqErrorCode req = new ReqErrorCode(md5);
        return HttpUtil.getInstance()
                .requestObservable(config,req, RespErrorCode.class)
                .flatMap(new Func1<RequestInfo, Observable<RequestInfo>>()
                {
                    @Override
                    public Observable<RequestInfo> call(RequestInfo requestInfo)
                    {
                        String responseCode = requestInfo.getResponseCode();
                        Observable<RequestInfo> ret;
                        // Only "551001" leads to a download; any other code passes through
                        // unchanged to the next step.
                        if(TextUtils.equals("551001",responseCode))
                        {// 有更新
                            RespErrorCode resp = (RespErrorCode) requestInfo.getData();
                            if(resp != null && !CheckUtil.isEmpty(resp.list))
                            {
                                // Only the first resource is used; any others are ignored.
                                DownLoadResource downLoadResource = resp.list.get(0);
                                String url = downLoadResource.resourceUrl;// 下载文件的地址
                                currentMd5 = downLoadResource.resourceMD5;
                                // Writes straight to the file that ErrorCodeLoader.loadFromLocal
                                // reads, so the next reload picks it up.
                                ret = HttpUtil.getInstance()
                                        .downloadFileObservable(url,
                                                FilePathManager.toErrorCodeDirectory(lang).getAbsolutePath(),
                                                false);
                            }
                            else
                            {
                                // Replacing the code keeps the next step from recording an MD5
                                // when no file was offered. Subscribers receive "551018" along
                                // with the message.
                                requestInfo.setResponseCode("551018");
                                requestInfo.setExtraInfo("没有错误码文件信息");
                                ret = Observable.just(requestInfo);
                            }
                        }
                        else
                        {
                            ret = Observable.just(requestInfo);
                        }
                        return ret;
                    }
                }).flatMap(new Func1<RequestInfo, Observable<RequestInfo>>()
        {
            @Override
            public Observable<RequestInfo> call(RequestInfo requestInfo)
            {
                String responseCode = requestInfo.getResponseCode();
                // Saves only when the RequestInfo arriving here has code "551001". With an empty
                // resource list it arrives as "551018", so nothing is saved.
                if(TextUtils.equals("551001",responseCode))
                {
                    PreferenceHelper.recordUpdate(lang,currentMd5);
                }
                return Observable.just(requestInfo);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}
