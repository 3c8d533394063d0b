/*
 * Keeps the splash advertisement image and its saved redirect in step with the server. requestAd
 * sends the MD5 of the last downloaded image. Depending on the reply, it then starts a download
 * through AdModel, clears the local image and preferences, or gives up. The AdSplashJob passed in
 * is completed on each path; on the download path this happens only when AdModel's callback runs.
 * isAdExisted tells callers whether an image is ready, and redirectAd follows the redirect saved
 * with it.
 */
package com.telsaren.TddPay.common.manager.ad;

import android.content.Context;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.job.AdSplashJob;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetDownLoadResource;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetDownLoadResource;
import com.telsaren.TddPay.presenter.RequestInfoObserver;
import com.telsaren.TddPay.router.DynamicRedirectManager;
import com.telsaren.TddPay.router.RedirectEntity;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;

import java.io.File;

public class AdManager {

    /**
     * A fixed file name, so each download replaces the previous image instead of adding files.
     */
    private static final String AD_FILE_NAME = "img_ad.png";
    public static final int AD_COUNTDOWN_TIME = 5;//显示启动页时长

    /**
     * 获取广告文件路径
     *
     * @return
     */
    public static File getAdPath() {
        // The directory type must match the one AdModel.downloadAd passes to DownloadManager, or
        // the downloaded file lands elsewhere.
        return new File(FilePathManager.getFileDirectory(IFileType.TYPE_AD), AD_FILE_NAME);
    }

    /**
     * 判断是否已下载广告图片
     *
     * @return
     */
    public static boolean isAdExisted() {
        // True once AdModel's download callback has copied an image here, until a 551018 reply
        // deletes it.
        return getAdPath().exists();
    }

    /**
     * 请求广告
     */
    public static void requestAd(final AdSplashJob job) {
        ReqGetDownLoadResource req = new ReqGetDownLoadResource();
        String md5 = RecordPreferences.getInstance(ApplicationContext.getContext()).getStartIconMD5();
        // With no stored MD5, such as after a 551018 clear, the fixed value "0000" is sent
        // instead.
        if (TextUtils.isEmpty(md5)) {
            req.md5 = "0000";
        } else {
            req.md5 = md5;
        }

        // AdModel keeps the job in a static field so that its static download callback can
        // complete it later.
        AdModel model = new AdModel(job);
        model.requestAd(req).subscribe(new RequestInfoObserver() {

            @Override
            public void onSuccess(String methodName, String respCode, String message, Object basebean) {
                // Only the first list entry is used; a null reply or an empty list leaves nothing
                // to download, so the job is completed at once.
                if (TextUtils.equals("551001", respCode)) {//返回正常广告信息
                    RespGetDownLoadResource resp = (RespGetDownLoadResource) basebean;
                    if (resp == null || resp.list == null || resp.list.size() <= 0) {
                        if (job != null) {
                            job.complete();
                        }
                        return;
                    }
                    String url = resp.list.get(0).resourceUrl;
                    // The job is not completed here; downloadAd's success or failure callback
                    // completes it.
                    AdModel.downloadAd(url, resp.list.get(0).resourceMD5, resp.list.get(0).redirectType, resp.list.get(0).redirectUrl);
                } else if (TextUtils.equals("551018", respCode)) {//清除本地广告
                    // The image, its MD5 and the saved redirect are all cleared, so the next
                    // request sends "0000" and redirectAd does nothing.
                    getAdPath().delete();
                    RecordPreferences.getInstance(ApplicationContext.getContext()).setStartIconMD5("");
                    RecordPreferences.getInstance(ApplicationContext.getContext()).setGuideRedirect("", "");
                    if (job != null) {
                        job.complete();
                    }
                } else {
                    // Any other code is routed to onFailure, so the job still completes.
                    onFailure(methodName, message, respCode);
                }
            }

            // Failures leave the local image and preferences as they were.
            @Override
            public void onFailure(String methodName, String message, String respCode) {
                if (job != null) {
                    job.complete();
                }
            }
        });
    }

    /**
     * 广告跳转
     *
     * @param context
     */
    public static void redirectAd(Context context) {

        RecordPreferences recordPreferences = RecordPreferences.getInstance(ApplicationContext.getContext());
        String redirectType = recordPreferences.getGuideRedirectType();
        String redirectUrl = recordPreferences.getGuideRedirectUrl();

        // Both values must be non-empty, so with no ad saved, or after a clear, the call does
        // nothing.
        if (!TextUtils.isEmpty(redirectType) && !TextUtils.isEmpty(redirectUrl)) {
            try {
                RedirectEntity redirectEntity = new RedirectEntity();
                redirectEntity.redirectType = redirectType;
                redirectEntity.url = redirectUrl;
                DynamicRedirectManager.getInstance().redirect(context, redirectEntity, FlavorSettings.getInstance().redirectParserClass);
            } catch (Exception ex) {
                // A failure while redirecting is printed and swallowed; callers never see the
                // exception.
                ex.printStackTrace();
            }
        }
    }
}
