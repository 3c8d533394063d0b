/*
 * Requests splash advertisement metadata and downloads the chosen image for AdManager. The
 * one-argument constructor stores an AdSplashJob in a static field, and the static downloadAd
 * callbacks read that field. The job they complete is therefore whichever one was stored last. On
 * success the file is copied to AdManager.getAdPath and its MD5 and redirect are saved to
 * preferences; on failure nothing is saved.
 */
package com.telsaren.TddPay.common.manager.ad;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.job.AdSplashJob;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetDownLoadResource;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetDownLoadResource;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.downloader.DownloadManager;
import com.telsaren.TddPay.network.http.downloader.FileLoader;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.storage.file.IFileType;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.io.File;

import rx.Observable;

public class AdModel extends BaseModel {
    private static final String TAG = "AdModel";

    /**
     * Static so that the static downloadAd can reach it; shared by all instances and overwritten
     * by each one-argument construction.
     */
    private static AdSplashJob job;

    public AdModel() {
        super("shineWindowNew");
    }

    public AdModel(AdSplashJob job) {
        super("shineWindowNew");
        AdModel.job = job;
    }

    /**
     * 请求启动页广告信息
     *
     * @param requestBean
     * @return
     */
    public Observable<RequestInfo> requestAd(ReqGetDownLoadResource requestBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("shineWindowNew"), requestBean, RespGetDownLoadResource.class);
    }


    /**
     * 下载广告
     *
     * @param displayIconURL
     * @param md5
     */
    public static void downloadAd(String displayIconURL, final String md5, final String redirectType, final String redirectUrl) {
        DownloadManager.getInstance().downFile(IFileType.TYPE_AD, displayIconURL, false, new FileLoader.LoadCallback() {
            @Override
            public void onLoaded(String url, String filepath) {
                //拷贝文件
                File file = AdManager.getAdPath();
                // The old image is removed first, so the fixed path holds only the new download.
                file.delete();
                FileUtil.copyFile(new File(filepath), file);
                // Saved after the copy, so the next requestAd sends this MD5; setGuideRedirect
                // takes the URL first, then the type.
                RecordPreferences.getInstance(ApplicationContext.getContext()).setStartIconMD5(md5);
                RecordPreferences.getInstance(ApplicationContext.getContext()).setGuideRedirect(redirectUrl, redirectType);
                ToastUtil.showDebug(ApplicationContext.getContext(), "李四广告下好了");

                if (job != null) {
                    job.complete();
                }
            }

            @Override
            public void onFailed(String url, String filepath) {
                // The stored MD5 stays unchanged here, so the next request still reports the
                // previous image.
                LogHelper.w(TAG, url + filepath);
                ToastUtil.showDebug(ApplicationContext.getContext(), "李四广告下载失败了");
                if (job != null) {
                    job.complete();
                }
            }
        });
    }
}
