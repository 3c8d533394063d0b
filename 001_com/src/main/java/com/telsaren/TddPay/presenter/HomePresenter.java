/*
 * Drives the home screen: it loads navigation icon info and the promotion floating button data,
 * and handles the press-twice-to-exit gesture. Both requests go through the shared observer, and
 * onSuccess tells them apart by method name and unsubscribes the matching subscription. Floating
 * button data is kept in pfabData and sorted on arrival. Each updatePromotionFab call matches it
 * against the view's current tab, so the last result is shown again before a new request. The
 * first floating button request is delayed on the UI handler, and onDestroy removes that pending
 * runnable along with both subscriptions.
 */
package com.telsaren.TddPay.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.ConnectReceiver;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.iview.IHomeView;
import com.telsaren.TddPay.mobile.bean.xml.response.FindWindowIcongImgItem;
import com.telsaren.TddPay.mobile.bean.xml.response.HomeNaviIcon;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindHomePageIconInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindWindowIcongImg;
import com.telsaren.TddPay.model.HomeModel;
import com.telsaren.TddPay.network.http.downloader.FileLoader;
import com.telsaren.TddPay.storage.file.IFileType;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import rx.Subscription;

/**
 * 主页
 *
 */
public class HomePresenter extends BasePresenter {
    private Activity activity;
    private IHomeView iView;
    private HomeModel model;

    private Subscription floatWindowNewSub;
    private Subscription findHomePageIconInfoSub;

    /**
     * Last successful floating button response, sorted in onSuccess; while it is null,
     * updatePromotionFab leaves the view unchanged.
     */
    private RespFindWindowIcongImg pfabData;

    private boolean showAd;
    private int tabType;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime;

    private boolean firstRequestFAB = true;

    /**
     * Kept so onDestroy can remove the delayed request if the presenter is torn down within the
     * delay.
     */
    private Runnable delayedFabRequest;


    public HomePresenter(Activity activity, IHomeView view) {
        this.activity = activity;
        this.iView = view;

        model = new HomeModel();
    }

    @Override
    protected void onDestroy() {
        if (delayedFabRequest != null) {
            ApplicationContext.getUIHandler().removeCallbacks(delayedFabRequest);
        }
        unsubscribeSafe(findHomePageIconInfoSub);
        unsubscribeSafe(floatWindowNewSub);
    }

    /**
     * 加载主页面接口信息
     */
    public void findHomePageIconInfo() {
        findHomePageIconInfoSub = model.findHomePageIconInfo()
                .subscribe(observer);
    }

    /**
     * 请求悬浮窗信息
     */
    public void requestPromotionFab() {
        // 先显示上次接口返回的结果
        updatePromotionFab();

        // Only the first call waits 4000 ms before requesting; every later call requests at once.
        if (isFirstRequestFAB()) {
            // 如果是第一次请求, 延迟发起请求
            delayedFabRequest = new Runnable() {
                @Override
                public void run() {
                    floatWindowNewSub = model.floatWindowNew()
                            .subscribe(observer);
                }
            };
            ApplicationContext.getUIHandler().postDelayed(delayedFabRequest, 4000);

            setFirstRequestFAB(false);
        } else {
            // 开始请求
            floatWindowNewSub = model.floatWindowNew()
                    .subscribe(observer);
        }
    }

    public void updatePromotionFab() {
        if (pfabData != null) {
            if (pfabData.list == null || pfabData.list.size() <= 0) {
                // 返回的列表为空
                iView.dismissPromotionFab();
                return;
            }

            int currentTabId = iView.getCurrentTab();
            String floatWindowId = "";

            // Tabs 0 to 3 map to fixed window ids; any other tab leaves the id empty for the
            // search below.
            switch (currentTabId) {
                case 0:
                    floatWindowId = "1002";
                    break;
                case 1:
                    floatWindowId = "1005";
                    break;
                case 2:
                    floatWindowId = "1004";
                    break;
                case 3:
                    floatWindowId = "1003";
                    break;
            }

            // The binary search needs pfabData.list sorted by the same ordering that onSuccess
            // applied with Collections.sort. A negative index means no item for this tab; a found
            // item shows its icon with the first entry of its jump list.
            int index = Collections.binarySearch(pfabData.list, new FindWindowIcongImgItem(floatWindowId));
            if (index < 0) {
                // 返回的列表中没有匹配的悬浮窗位置
                iView.dismissPromotionFab();
            } else {
                FindWindowIcongImgItem selected = pfabData.list.get(index);
                iView.updatePromotion(selected.iconImg, selected.jumpList.get(0));
            }
        }
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);

        if (TextUtils.equals("floatWindowNew", method)) {
            floatWindowNewSub.unsubscribe();
            // Responses with other codes keep the previous pfabData and leave the button as it is.
            if (TextUtils.equals("551001", responseCode)) {
                // 请求成功
                pfabData = (RespFindWindowIcongImg) data;
                // 排序
                if (pfabData != null && pfabData.list != null) {
                    java.util.Collections.sort(pfabData.list);
                }

                updatePromotionFab();
            }
        } else if (TextUtils.equals("findHomePageIconInfo", method)) {
            // 更新按钮的信息
            findHomePageIconInfoSub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                RespFindHomePageIconInfo resp = (RespFindHomePageIconInfo) data;
                if (null != resp && null != resp.list && resp.list.size() > 0) {
                    int size = resp.list.size();
                    // Selected icons fill the first half of the array and normal icons the second.
                    // With 3 icons, the one whose sorts is 2 puts its selected URL at index 1 and
                    // its normal URL at index 4.
                    String[] arrUrl = new String[size * 2];
                    for (HomeNaviIcon icon : resp.list) {
                        try {
                            int index = Integer.parseInt(icon.sorts) - 1;
                            arrUrl[index] = icon.selecticonImg;
                            arrUrl[index + size] = icon.noriconImg;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            // 如果出现异常状态，不做处理
                            return;
                        }
                    }
                    // Both callbacks are empty, so the download result is not reported back to
                    // this presenter.
                    FileLoader.downFiles(IFileType.TYPE_NAVI_ICON, Arrays.asList(arrUrl), false, new FileLoader.FilesLoadCallback() {
                        @Override
                        public void onComplete(Map<String, String> map) {
                        }

                        @Override
                        public void onFailed() {
                        }
                    });
                }
                // Codes 551001 and 551066 set the home page icon preference to true, 551743 sets
                // it to false, and other codes leave it untouched.
                RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIcon(true);
            } else if (TextUtils.equals("551066", responseCode)) {
                RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIcon(true);
            } else if (TextUtils.equals("551743", responseCode)) {
                // 报禁止查询接口设置该节点为false,取消显示
                RecordPreferences.getInstance(ApplicationContext.getContext()).setIsHomePageIcon(false);
            }
        }

    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public void confirmAppExit() {
        // Two presses within 1000 ms exit. A press at 5000 ms shows the toast; a press at 5600 ms
        // (gap 600) marks the ad visible, exits through AppManager and calls
        // ConnectReceiver.cancelToast.
        if ((System.currentTimeMillis() - exitTime) > 1000) {
            ToastUtil.showToast(ApplicationContext.getContext(), "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            RecordPreferences.getInstance(ApplicationContext.getContext()).setAdVisible(true);
            AppManager.getAppManager().AppExit(activity);
            ConnectReceiver.cancelToast();
        }
    }

    /**
     * Synchronized so reads and writes of the flag stay visible to each other across threads.
     */
    public synchronized boolean isFirstRequestFAB() {
        return firstRequestFAB;
    }

    public synchronized void setFirstRequestFAB(boolean firstRequestFAB) {
        this.firstRequestFAB = firstRequestFAB;
    }

}
