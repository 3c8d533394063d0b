/*
 * Runs a chain of background requests for a hosting Service and turns the replies into broadcasts
 * and stored preferences. Each request method subscribes a model observable to the inherited
 * observer and keeps the Subscription in a field. The result comes back through onSuccess or
 * onFailure, which dispatch on the method name. Navi-icon handling, on success or failure, goes on
 * to the version check, and a failed ad request falls through to the navi-icon request. Delayed
 * work is posted to the UI handler and checks the destroyed flag, which onDestroy sets before
 * cancelling the stored subscriptions.
 */
package com.telsaren.TddPay.presenter;

import android.app.Service;
import android.content.Intent;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.sign.RespGetVersionsUpdateMess;
import com.telsaren.TddPay.common.update.GetVersionsUpdateMessPresenter;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.json.request.ReqUvAnalyse;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindHomePageIconInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.FindWindowIcongImgItem;
import com.telsaren.TddPay.mobile.bean.xml.response.HomeNaviIcon;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindHomePageIconInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindWindowIcongImg;
import com.telsaren.TddPay.model.ResourceDownloadModel;
import com.telsaren.TddPay.network.errorcode.ErrorCodeManager;
import com.telsaren.TddPay.network.errorcode.model.PreferenceHelper;
import com.telsaren.TddPay.network.http.downloader.FileLoader;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;
import com.telsaren.TddPay.utils.ChannelUtil;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.TimeRecordUtil;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.LanguageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

import rx.Subscription;

public class ResourceDownloadPresenter extends BasePresenter {
    /**
     * Passed to TimeRecordUtil.isTimeUp together with the last recorded uv time, and that time is
     * written only after a 551001 uvAnalyse reply.
     */
    private static final int UV_UPDATE_NOTIFY_INTERVAL = 1;
    private static final String TAG = "ResourceDownload";
    private static final int ERROR_CODE_UPDATE_INTERVAL = 1;
    private ResourceDownloadModel model;
    private Subscription findHomePageIconInfoSub, outWindowNewSub, getVersionsUpdateMessSub, uvAnalyseSub;
    private Service service;
    private RecordPreferences preferences;
    /**
     * Set only by onDestroy and read by the delayed runnables in requestErrorCode and updateUv, so
     * that queued work does nothing once the presenter is torn down.
     */
    private boolean destroyed;

    public ResourceDownloadPresenter(final Service service) {
        this.service = service;
        model = new ResourceDownloadModel();
        // Registers the model with BasePresenter; preferences is cached here for handleAdDialog's
        // window-id and push-count bookkeeping.
        regModel(model);
        preferences = RecordPreferences.getInstance(ApplicationContext.getContext());
    }

    @Override
    protected void onDestroy() {
        // Set before unsubscribing, so a runnable already queued on the UI handler sees it and
        // returns instead of starting a request whose subscription would never be cancelled.
        destroyed = true;
        unsubscribeSafe(uvAnalyseSub);
        unsubscribeSafe(findHomePageIconInfoSub);
        unsubscribeSafe(outWindowNewSub);
        unsubscribeSafe(getVersionsUpdateMessSub);
    }

    /**
     * The last refresh time is looked up by current language, so after a language switch isTimeUp
     * can pass even when another language was refreshed recently; the update itself is deferred
     * one second on the UI handler.
     */
    public void requestErrorCode() {
        String language = LanguageUtil.getCurrentLanguage();
        long lastUpdate = PreferenceHelper.getTimeByLanguage(language);
        if (TimeRecordUtil.isTimeUp(lastUpdate, ERROR_CODE_UPDATE_INTERVAL)) {
            ApplicationContext.getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) return;
                    LogHelper.i("begin : updateErrorCode");
                    ErrorCodeManager.update();
                }
            }, 1000);
        }
    }

    /**
     * The current and stored languages are read but discarded, so only the single stored
     * error-code timestamp decides; unlike requestErrorCode, its runnable does not look at
     * destroyed.
     */
    public void requestErrorCode0() {
        RecordPreferences preferences = RecordPreferences.getInstance(ApplicationContext.getContext());
        LanguageUtil.getCurrentLanguage();
        long lastUpdate = preferences.getLastErrorCodeTime();
        preferences.getLastErrorCodeLanguage();
        boolean needUpdate = false;
        if (TimeRecordUtil.isTimeUp(lastUpdate, ERROR_CODE_UPDATE_INTERVAL)) {
            needUpdate = true;
        }
        if (needUpdate) {
            ApplicationContext.getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogHelper.i("begin : updateErrorCode");
                    ErrorCodeManager.update();
                }
            }, 1000);
        }
    }

    /**
     * Sends the md5 saved by the last completed icon download; handleNaviIcons answers a 551066
     * reply by reusing the local icon files, and clears this md5 before asking again when they are
     * missing.
     */
    public void requestHomeNavi() {
        findHomePageIconInfoSub = model.findHomePageIconInfo(new ReqFindHomePageIconInfo(RecordPreferences.getInstance(ApplicationContext.getContext()).getIsHomePageIconMd5())).subscribe(observer);
    }

    /**
     * Waits three seconds, then sends the channel key with the OS release, manufacturer and model;
     * because the time is stored only on a 551001 reply, any other outcome lets the next updateUv
     * try again.
     */
    public void updateUv() {
        long lastUvUpdateTime = RecordPreferences.getInstance(ApplicationContext.getContext()).getLastUvUpdateTime();
        boolean needUpdate = TimeRecordUtil.isTimeUp(lastUvUpdateTime, UV_UPDATE_NOTIFY_INTERVAL);
        if (needUpdate) {
            ApplicationContext.getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) return;
                    LogHelper.w("begin : uvAnalyse");
                    uvAnalyseSub = model.uvAnalyse(new ReqUvAnalyse(ChannelUtil.getChannelKey(), android.os.Build.VERSION.RELEASE, android.os.Build.MANUFACTURER, android.os.Build.MODEL)).subscribe(observer);
                }
            }, 3000);
        }
    }

    /**
     * In onFailure, a failure of this request leads on to requestHomeNavi, while a success is
     * handled only by handleAdDialog.
     */
    public void requestAdDialog() {
        outWindowNewSub = model.outWindowNew().subscribe(observer);
    }

    public void requestGetVersionsUpdateMess() {
        getVersionsUpdateMessSub = model.getVersionsUpdateMess().subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String respCode, String initStr, Object obj) {
        super.onSuccess(method, respCode, initStr, obj);
        if (TextUtils.equals("outWindowNew", method)) {
            outWindowNewSub.unsubscribe();
            handleAdDialog(respCode, obj);

        } else if (TextUtils.equals("findHomePageIconInfo", method)) {
            findHomePageIconInfoSub.unsubscribe();
            handleNaviIcons(respCode, obj);

        } else if (TextUtils.equals("getVersionsUpdateMess", method)) {
            getVersionsUpdateMessSub.unsubscribe();
            if (TextUtils.equals("551001", respCode)) {
                RespGetVersionsUpdateMess updateMessBean = (RespGetVersionsUpdateMess) obj;
                // Only updateStatus 1002 or 1003 is broadcast with the whole response bean; 1003
                // also stores isNeedUpdate = 1, after which requestAdAndVersionsUpdate consults
                // GetVersionsUpdateMessPresenter before asking again.
                if (TextUtils.equals("1002", updateMessBean.updateStatus) || TextUtils.equals("1003", updateMessBean.updateStatus)) {
                    Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "broadcast.downloaded.version.update", updateMessBean);
                    service.sendBroadcast(intent);

                    if (TextUtils.equals("1003", updateMessBean.updateStatus)) {
                        RecordPreferences.getInstance(ApplicationContext.getContext()).setIsNeedUpdate(1);
                    }
                    // The debug toast shows true only for status 1002.
                    ToastUtil.showDebug(ApplicationContext.getContext(), "是否强制更新:" + (TextUtils.equals("1002", updateMessBean.updateStatus)));
                }
            }

        } else if (TextUtils.equals("uvAnalyse", method)) {
            uvAnalyseSub.unsubscribe();
            ToastUtil.showDebug(ApplicationContext.getContext(), "请求了uvAnalyse分析");
            LogHelper.i(method + ":" + respCode + ":" + initStr);
            if (TextUtils.equals("551001", respCode)) {
                RecordPreferences.getInstance(ApplicationContext.getContext()).setLastUvUpdateTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * A 551001 reply downloads fresh icons, 551066 reuses the stored ones, and any other code
     * marks icons as off. Afterwards the version check runs, unless a fresh icon request has just
     * been sent.
     */
    private void handleNaviIcons(String respCode, Object obj) {
        boolean needAction = true;
        if (TextUtils.equals("551001", respCode)) {
            final RespFindHomePageIconInfo resp = (RespFindHomePageIconInfo) obj;
            // Both may be null; they are saved only after a download completes, so a failed
            // download keeps the old md5 and the next request fetches the icons again.
            final String md5 = resp != null && resp.mix != null ? resp.mix.md5 : null;
            final String color = resp != null && resp.mix != null ? resp.mix.colorValue : null;
            if (resp != null && resp.list != null && resp.list.size() > 0) {
                final int size = resp.list.size();
                // The first half holds the selected-icon URLs and the second half the normal ones,
                // both placed at sorts minus one. For example, with 3 icons an icon whose sorts is
                // "2" puts its selected URL at 1 and its normal URL at 4. Sorts values must cover
                // 1..size once each; otherwise an index falls outside the array or a slot stays
                // null.
                final String[] arrUrl = new String[size * 2];
                boolean sortsValid = true;
                for (final HomeNaviIcon icon : resp.list) {
                    int sorts = 0;
                    try {
                        sorts = Integer.parseInt(icon.sorts) - 1;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // An unreadable sort skips the download; setIsHomePageIcon and the
                        // ad/version request below still run.
                        sortsValid = false;
                        break;
                    }
                    arrUrl[sorts] = icon.selecticonImg;
                    arrUrl[sorts + size] = icon.noriconImg;
                }

                if (sortsValid) {
                // The download is asynchronous, so setIsHomePageIcon(true) and the version check
                // below run before onComplete does.
                FileLoader.downFiles(IFileType.TYPE_NAVI_ICON, Arrays.asList(arrUrl), false, new FileLoader.FilesLoadCallback() {
                    @Override
                    public void onComplete(Map<String, String> individualListFile) {
                        String[] arrSelected = new String[size];
                        String[] arrNormal = new String[size];
                        for (int i = 0; i < size; i++) {
                            // The map is keyed by URL; each file is copied into the fixed per-slot
                            // path from FilePathManager after the old file is deleted, so slot i
                            // matches what getNaviIcons checks later.
                            String selectedTemp = individualListFile.get(arrUrl[i]);
                            String normalTemp = individualListFile.get(arrUrl[size + i]);

                            File selected = FilePathManager.toNaviIconPath(i, true);
                            selected.delete();
                            FileUtil.copyFile(new File(selectedTemp), selected);

                            File normal = FilePathManager.toNaviIconPath(i, false);
                            normal.delete();
                            FileUtil.copyFile(new File(normalTemp), normal);

                            arrSelected[i] = selected.getAbsolutePath();
                            arrNormal[i] = normal.getAbsolutePath();
                        }
                        // Stored only after every slot is copied; naviIconsLength is the count
                        // that the 551066 branch loops over.
                        RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIconMd5(md5);
                        RecordPreferences.getInstance(ApplicationContext.getContext()).setNaviIconsLength(size);
                        RecordPreferences.getInstance(ApplicationContext.getContext()).setNaviIconsBackgroudColor(color);
                        updateNaviIcons(arrSelected, arrNormal, color);
                    }

                    // A failed download leaves preferences untouched and sends no broadcast.
                    @Override
                    public void onFailed() {
                    }
                });
                }
            }
            RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIcon(true);

        } else if (TextUtils.equals("551066", respCode)) {
            // A length of 0 means no download has ever completed, so there is nothing local to
            // show.
            int size = RecordPreferences.getInstance(ApplicationContext.getContext()).getNaviIconsLength();
            if (size > 0) {
                String[] arrSelected = new String[size];
                String[] arrNormal = new String[size];
                if (getNaviIcons(arrSelected, arrNormal)) { // only when icons exist, we should do this.
                    String color = RecordPreferences.getInstance(ApplicationContext.getContext()).getNaviIconsBackgroudColor();
                    updateNaviIcons(arrSelected, arrNormal, color);
                } else {
                    // Clearing the md5 makes the new request ask for the full icon list.
                    // needAction is false because that reply reaches requestAdAndVersionsUpdate
                    // itself, so skipping it here avoids a second version request.
                    RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIconMd5("");
                    requestHomeNavi();
                    needAction = false;
                }
            } else {
                RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIconMd5("");
                requestHomeNavi();
                needAction = false;
            }
            RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIcon(true);
        } else if (TextUtils.equals("551743", respCode)) {
            RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIcon(false);
        } else {
            RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIcon(false);
        }
        if (needAction) {
            requestAdAndVersionsUpdate();
        }
    }

    /**
     * Despite its name, it only requests version info. After a reply stored isNeedUpdate = 1, the
     * request depends on GetVersionsUpdateMessPresenter.isNeedUpdate(); otherwise it is always
     * sent.
     */
    private void requestAdAndVersionsUpdate() {
        if (RecordPreferences.getInstance(ApplicationContext.getContext()).getIsNeedUpdate() == 1) {
            if (GetVersionsUpdateMessPresenter.isNeedUpdate()) {
                requestGetVersionsUpdateMess();
            }
        } else {
            requestGetVersionsUpdateMess();
        }
    }

    private void handleAdDialog(String respCode, Object obj) {
        // Only the first list item is used; a non-551001 code or an empty list does nothing.
        if (TextUtils.equals("551001", respCode) && !CheckUtil.isEmpty(((RespFindWindowIcongImg) obj).list)) {
            RespFindWindowIcongImg resp = (RespFindWindowIcongImg) obj;
            // The stored value has the form "<id>,isFrist|noFrist,<yyyy-MM-dd>".
            String windowId = preferences.getWindowId("windowId");
            Date date = new Date();
            Calendar cal = new GregorianCalendar();
            cal.setTime(date);
            cal.add(Calendar.DATE, 0);
            date = cal.getTime();
            System.out.println(date);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String datetime = formatter.format(date);
            //防止弹出多次
            if (!TextUtils.equals(resp.list.get(0).windowId, windowId.split(",")[0])) {
                if (!TextUtils.isEmpty(resp.list.get(0).windowId))
                    preferences.setWindowId(resp.list.get(0).windowId + ",isFrist," + datetime);
                if (!TextUtils.isEmpty(resp.list.get(0).pushNum))
                    preferences.setPushNum(resp.list.get(0).pushNum);
            }
            windowId = preferences.getWindowId("windowId");
            int pushNum = preferences.getPushNum("pushNum");
            // The ad is broadcast at most once a day while the push count is nonzero. For example,
            // a new id with pushNum 3 broadcasts on the first call and stores noFrist, today and
            // 2; later calls the same day do nothing, and the next day the date differs, so it
            // broadcasts again and stores 1.
            if (TextUtils.equals(resp.list.get(0).windowId, windowId.split(",")[0])) {
                //判断推送次数是否为0
                if (pushNum != 0) {
                    //首次登陆或 不是首次登陆的，日期改变了
                    if (TextUtils.equals("isFrist", windowId.split(",")[1]) || !TextUtils.equals(datetime, windowId.split(",")[2])) {

                        FindWindowIcongImgItem item = resp.list.get(0);
                        Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "broadcast.downloaded.shop.ad", item);
                        service.sendBroadcast(intent);
                        ToastUtil.showDebug(ApplicationContext.getContext(), "findWindowIcongImgSub success");
                        preferences.setWindowId(resp.list.get(0).windowId + ",noFrist," + datetime);
                        --pushNum;
                        preferences.setPushNum(String.valueOf(pushNum));
                    }
                }
            }
        }
    }

    /**
     * The receiver reads these three extra keys from the navi-icon broadcast.
     */
    private void updateNaviIcons(String[] arrSelected, String[] arrNormal, String color) {
        Intent data = new Intent();
        data.putExtra("selected_navi_icons", arrSelected);
        data.putExtra("normal_navi_icons", arrNormal);
        data.putExtra("navi_icons_backgroud_color", color);
        Intent intent = IntentBuilder.setIntent(data, FlavorSettings.getScheme(), "broadcast.downloaded.navi.icon", null);
        service.sendBroadcast(intent);
        ToastUtil.showDebug(ApplicationContext.getContext(), "findHomePageIconInfo success");
    }

    @Override
    protected void onFailure(String method, String initStr, String respCode) {
        super.onFailure(method, initStr, respCode);
        // A failed ad request moves on to the navi icons, and a failed icon request moves on to
        // the version check, so the chain keeps going. A uvAnalyse failure is only logged and
        // records no time, so updateUv retries it.
        if (TextUtils.equals("outWindowNew", method)) {
            outWindowNewSub.unsubscribe();
            requestHomeNavi();
        } else if (TextUtils.equals("findHomePageIconInfo", method)) {
            findHomePageIconInfoSub.unsubscribe();
            requestAdAndVersionsUpdate();
        } else if (TextUtils.equals("uvAnalyse", method)) {
            LogHelper.i(method + ":" + respCode + ":" + initStr);
        }
    }

    /**
     * Fills both arrays slot by slot from the fixed icon paths. It returns false at the first slot
     * missing either file and leaves the later entries null, and handleNaviIcons then requests the
     * icons again.
     */
    private boolean getNaviIcons(String[] arrSelected, String[] arrNormal) {
        boolean ret = true;
        for (int i = 0, size = arrSelected.length; i < size; i++) {
            File selected = FilePathManager.toNaviIconPath(i, true);
            File normal = FilePathManager.toNaviIconPath(i, false);
            if (selected.exists() && normal.exists()) {
                arrSelected[i] = selected.getAbsolutePath();
                arrNormal[i] = normal.getAbsolutePath();
            } else {
                ret = false;
                break;
            }
        }
        return ret;
    }
}
