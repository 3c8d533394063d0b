/*
 * Requests the home navigation icons, saves them on disk, broadcasts their paths, then ends the
 * owning HomePageIconJob. requestHomePageIcon sends the stored icon MD5. onSuccess handles code
 * 551001 by downloading new icons, 551066 by reusing icons already saved, and any other code by
 * clearing the icon flag. Every path ends in job.complete() except when a repeat request is sent;
 * that repeat request's response completes the job instead. The 551066 path relies on the MD5,
 * icon count and color stored after a download.
 */
package com.telsaren.TddPay.job;

import android.content.Intent;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindHomePageIconInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.HomeNaviIcon;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindHomePageIconInfo;
import com.telsaren.TddPay.network.http.downloader.FileLoader;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import rx.Subscription;

 class HomePageIconPresenter extends BasePresenter {

    private HomePageIconModel model = new HomePageIconModel();
    /**
     * Null with the no-argument constructor, in which case no completion is reported.
     */
    private HomePageIconJob job;
    /**
     * Replaced on each call to requestHomePageIcon, including the repeat requests sent from the
     * 551066 branch.
     */
    private Subscription sub;

    public HomePageIconPresenter() {
        regModel(model);
    }

    public HomePageIconPresenter(HomePageIconJob job) {
        regModel(model);
        this.job = job;
    }

    public void requestHomePageIcon(){
        // Sends the stored MD5, which is cleared to an empty string whenever the saved icon files
        // cannot be used.
        sub = model.findHomePageIconInfo(new ReqFindHomePageIconInfo(RecordPreferences.getInstance(ApplicationContext.getContext()).getIsHomePageIconMd5()))
                .subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);
        if (TextUtils.equals(method, "findHomePageIconInfo")) {
            // Unsubscribes once the response has arrived, before any repeat request replaces sub.
            sub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                RespFindHomePageIconInfo resp = (RespFindHomePageIconInfo) data;
                // Either value stays null if the response or its mix part is missing, and is
                // stored that way after a download.
                final String md5 = resp != null && resp.mix != null ? resp.mix.md5 : null;
                final String color = resp != null && resp.mix != null ? resp.mix.colorValue : null;
                if (resp != null && resp.list != null && resp.list.size() > 0) {
                    final int size = resp.list.size();
                    // 前半部分为选中图标，后半部分为普通图标
                    final String[] arrUrl = new String[size * 2];
                    // Sorts is 1-based and places each icon's pair of URLs. Example: with 4 icons,
                    // sorts "2" puts the selected URL at index 1 and the normal URL at index 5.
                    for (HomeNaviIcon icon : resp.list) {
                        try {
                            int i = Integer.parseInt(icon.sorts) - 1;
                            arrUrl[i] = icon.selecticonImg;
                            arrUrl[i + size] = icon.noriconImg;
                        } catch (NumberFormatException e) {
                            // A non-numeric sorts value stops the whole update; the icon flag is
                            // still set to true and the job completes without downloading.
                            e.printStackTrace();
                            RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIcon(true);
                            if (job != null){
                                job.complete();
                            }
                            return;
                        }
                    }
                    // Downloads all 2 × size URLs. The callback receives a map from each URL to a
                    // local file path, which the loop below reads back using the same array order.
                    FileLoader.downFiles(3003, Arrays.asList(arrUrl), false, new FileLoader.FilesLoadCallback() {
                        @Override
                        public void onComplete(Map<String, String> map) {
                            String[] arrSelected = new String[size];
                            String[] arrNormal = new String[size];
                            // Each slot's old file is deleted and then replaced by a copy of the
                            // download, so the icons live at fixed per-slot paths that
                            // getNaviIcons can find later.
                            for (int j = 0; j < size; j++) {
                                String selectedFilepath = map.get(arrUrl[j]);
                                String normalFilepath = map.get(arrUrl[size + j]);

                                File destSelected = FilePathManager.toNaviIconPath(j, true);
                                destSelected.delete();
                                FileUtil.copyFile(new File(selectedFilepath), destSelected);

                                File destNormal = FilePathManager.toNaviIconPath(j, false);
                                destNormal.delete();
                                FileUtil.copyFile(new File(normalFilepath), destNormal);

                                arrSelected[j] = destSelected.getAbsolutePath();
                                arrNormal[j] = destNormal.getAbsolutePath();
                            }
                            // Stored only after every file is copied, so a later 551066 reply can
                            // rebuild the icons from disk with this count and color.
                            RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIconMd5(md5);
                            RecordPreferences.getInstance(ApplicationContext.getContext()).setNaviIconsLength(size);
                            RecordPreferences.getInstance(ApplicationContext.getContext()).setNaviIconsBackgroudColor(color);
                            updateNaviIcons(arrSelected, arrNormal, color);

                            if (job != null){
                                job.complete();
                            }
                        }

                        @Override
                        public void onFailed() {
                            if (job != null){
                                job.complete();
                            }
                        }
                    });

                } else {
                    if (job != null){
                        job.complete();
                    }
                }
                // Runs as soon as the download starts, before it finishes, and also when the list
                // is empty.
                RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIcon(true);
            } else if (TextUtils.equals("551066", responseCode)) {
                // Uses the stored icon count; zero means nothing was saved, so the icons cannot be
                // rebuilt from disk.
                int length = RecordPreferences.getInstance(ApplicationContext.getContext()).getNaviIconsLength();
                if (length > 0) {
                    String[] arrSelected = new String[length];
                    String[] arrNormal = new String[length];
                    // Any missing file makes the saved set unusable, so the icons are fetched
                    // again instead.
                    if (getNaviIcons(arrSelected, arrNormal)) {
                        updateNaviIcons(arrSelected, arrNormal, RecordPreferences.getInstance(ApplicationContext.getContext()).getNaviIconsBackgroudColor());
                    } else {
                        // The MD5 is cleared before the repeat request so it does not carry the
                        // MD5 of files that are gone. The return skips completion because the
                        // repeat request's response completes the job.
                        RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIconMd5("");
                        requestHomePageIcon();
                        return;
                    }
                } else {
                    RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIconMd5("");
                    requestHomePageIcon();
                    return;
                }
                RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIcon(true);
                // Completes here only when no repeat request was sent.
                if (job != null){
                    job.complete();
                }
            }else if (TextUtils.equals("551743", responseCode)) {
                // A 551743 reply and any unhandled code both clear the icon flag and complete
                // without touching the saved icons.
                RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIcon(false);
                if (job != null){
                    job.complete();
                }
            }else{
                RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIcon(false);
                if (job != null){
                    job.complete();
                }
            }
        }
    }

    /**
     * Fills both arrays with the slot paths and returns false at the first slot missing either
     * file. The arrays may then be partly filled.
     */
    private boolean getNaviIcons(String[] arrSelected,String[] arrNormal) {
        boolean ret = true;
        for (int j = 0,length = arrSelected.length; j < length; j++) {
            File selected = FilePathManager.toNaviIconPath(j, true);
            File normal = FilePathManager.toNaviIconPath(j, false);
            if (selected.exists() && normal.exists()) {
                arrSelected[j] = selected.getAbsolutePath();
                arrNormal[j] = normal.getAbsolutePath();
            } else {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * Sends the selected paths, normal paths and background color as extras on the navi icon
     * broadcast built by IntentBuilder.
     */
    private void updateNaviIcons(final String[] arrSelected, final String[] arrNormal, final String color) {
        Intent intent = new Intent();
        intent.putExtra("selected_navi_icons", arrSelected);
        intent.putExtra("normal_navi_icons", arrNormal);
        intent.putExtra("navi_icons_backgroud_color", color);
        intent = IntentBuilder.setIntent(intent,
                FlavorSettings.getScheme(),"broadcast.downloaded.navi.icon",null);
        ApplicationContext.getContext().sendBroadcast(intent);

        ToastUtil.showDebug("findHomePageIconInfo success");
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        // Completes on network failure as well, so the job never stays pending.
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
