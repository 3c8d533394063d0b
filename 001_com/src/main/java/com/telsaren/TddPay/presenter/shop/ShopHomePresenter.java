/*
 * Builds the mall home page from a template response and a recommendation list.
 * deserializeTemplates can show templates from a cached XML file and records whether that worked;
 * requestTemplates fetches fresh ones, and each successful reply is rendered, written back to the
 * cache and followed by a first recommendations request. When the template request fails, isCached
 * decides between keeping the cached page and showing an error whose retry waits two seconds.
 * deserializeReturnHomePageHotWord only reads a cached hot word file; this presenter never writes
 * it.
 */
package com.telsaren.TddPay.presenter.shop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.IHomePageView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGuessYouLike;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqNewMallIndexByMerge;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGuessYouLike;
import com.telsaren.TddPay.mobile.bean.xml.response.RespNewMallIndexByMerge;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnHomePageHotWord;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.model.shop.ShopHomeModel;
import com.telsaren.TddPay.network.http.converter.XmlConverter;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.io.File;
import java.util.List;

import rx.Subscription;

/**
 * @desc 描述: 商店首页的P层
 */

public class ShopHomePresenter extends BasePresenter {
    /**
     * Both cache files live in the HTTP cache directory from FilePathManager and are resolved once
     * in the constructor.
     */
    private static final String TEMPLATE_CACHE_FILE = "newMallIndexByMerge.xml";//拼接数据的缓存文件名
    private static final String CACHE_HOME_PAGE_HOT_WORD_FILE = "returnHomePageHotWord.xml";//查询首页热词

    private ShopHomeModel model;
    private Activity activity;
    private IHomePageView iView;
    private File cacheFile;
    private File cacheHomePageHotWordFile;//首页热词的缓存文件

    private ReqNewMallIndexByMerge reqTemplates;
    private ReqGuessYouLike reqRecommendations;
    private Subscription newMallIndexByMergeSub;//newMallIndexByMerge接口的Subscription
    private Subscription guessYouLikeSub;//guessYouLike接口的Subscription
    /**
     * Set by deserializeTemplates and read when the template request fails; a true value means
     * cached templates are already on screen, so no error page is shown.
     */
    private boolean isCached = false;//用于标记是否拉取过缓存
    /**
     * Kept so onDestroy can remove a retry that is still waiting on the UI handler.
     */
    private Runnable retryRunnable;

    /**
     * Page 1 of size 10 is used for the recommendations request sent after each template reply;
     * the setters change what that request asks for.
     */
    private int recommendationPageNum = 1;
    private int recommendationPageSize = 10;

    public ShopHomePresenter(Activity activity, IHomePageView iHomepageView) {
        this.activity = activity;
        iView = iHomepageView;
        model = new ShopHomeModel();
        regModel(model);
        cacheFile = new File(FilePathManager.getFileDirectory(IFileType.TYPE_HTTP_CACHE), TEMPLATE_CACHE_FILE);
        cacheHomePageHotWordFile = new File(FilePathManager.getFileDirectory(IFileType.TYPE_HTTP_CACHE),CACHE_HOME_PAGE_HOT_WORD_FILE);
    }

    public void requestTemplates() {
        // The template request is built once with fixed parameters and reused, so retries send the
        // same query.
        if (reqTemplates == null) {
            reqTemplates = new ReqNewMallIndexByMerge();
            reqTemplates.pageType = "1001";
            reqTemplates.pageId = "0";
            reqTemplates.resolution = "0";
            reqTemplates.sellerNumber = "mallIndex";
            reqTemplates.pageNum = "1";
            reqTemplates.pageSize = "40";
        }
        newMallIndexByMergeSub = model.newMallIndexByMerge(reqTemplates).subscribe(observer);
    }

    public void requestRecommendations(int pageNum, int pageSize) {
        // The request object is reused and its page fields overwritten each call; guessType and
        // the empty goodsId are the same every time.
        if (reqRecommendations == null) {
            reqRecommendations = new ReqGuessYouLike();
        }
        reqRecommendations.pageNum = String.valueOf(pageNum);
        reqRecommendations.pageSize = String.valueOf(pageSize);
        reqRecommendations.guessType = "1001";
        reqRecommendations.goodsId = "";
        guessYouLikeSub = model.guessYouLike(reqRecommendations).subscribe(observer);
    }

    public String deserializeReturnHomePageHotWord(){
        RespReturnHomePageHotWord resp = XmlConverter.toObject(cacheHomePageHotWordFile, RespReturnHomePageHotWord.class);
        // Returns the first hot word only; null comes back when the file cannot be parsed, the
        // list is empty or its first entry is null, and that entry's hotword may itself be null.
        if (resp != null && !CheckUtil.isEmpty(resp.hotWordList) && resp.hotWordList.get(0) != null) {
            return resp.hotWordList.get(0).hotword;
        }
        // return null表示获取首页热词失败
        return null;
    }

    public void deserializeTemplates() {
        // A parsed file needs a page element, since its template set and background are read from
        // it; a missing or unreadable file marks the presenter as not cached.
        RespNewMallIndexByMerge resp = XmlConverter.toObject(cacheFile, RespNewMallIndexByMerge.class);
        if (resp != null) {
            setCached(true);
            responseTemplates(resp, resp.page.templateSet);
        } else {
            setCached(false);
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(newMallIndexByMergeSub);
        unsubscribeSafe(guessYouLikeSub);
        // A retry scheduled from the error page would otherwise still call requestTemplates after
        // the presenter is destroyed.
        if (retryRunnable != null) {
            ApplicationContext.getUIHandler().removeCallbacks(retryRunnable);
        }
    }

    @Override
    protected void onSuccess(String method, String respCode, String respDesc,
                             Object response) {
        if (TextUtils.equals(method, "newMallIndexByMerge")) {
            newMallIndexByMergeSub.unsubscribe();
            if (TextUtils.equals("551001", respCode)) {
                RespNewMallIndexByMerge resp = (RespNewMallIndexByMerge) response;
                List<Template> tmp = resp.page.templateSet;
                responseTemplates(resp, tmp);
                iView.setPageSuccess();
                //模板返回后直接返回推荐数据
                requestRecommendations(recommendationPageNum, recommendationPageSize);
                // The cache is rewritten only after a reply with code 551001 has been shown, so
                // deserializeTemplates later reads the last such reply.
                serializeTemplates(resp);
            } else {
                onFailure(method, respDesc, respCode);
            }
        } else if (TextUtils.equals(method, "guessYouLike")) {
            guessYouLikeSub.unsubscribe();
            if (TextUtils.equals("551001", respCode)) {
                RespGuessYouLike resp = (RespGuessYouLike) response;
                // Missing or empty sets reach the view as null rather than as an empty list.
                List<Recommendation> ret = null;
                if (resp != null && resp.recommendationSet != null && resp.recommendationSet.size() > 0) {
                    ret = resp.recommendationSet;
                }
                iView.addRecommendations(ret);
            } else {
                // Any other recommendation code shows only a debug toast; the page state is not
                // changed.
                ToastUtil.showDebug(ApplicationContext.getContext(), respDesc);
            }
        }
    }

    @Override
    protected void onFailure(String method, String respDesc, String respCode) {
        // Every failure gets a debug toast, but only the template request changes the page;
        // recommendation failures stop here.
        ToastUtil.showDebug(ApplicationContext.getContext(), respDesc);
        if (TextUtils.equals(method, "newMallIndexByMerge")) {
            if (isCached()) {
                iView.setPageSuccess();
            } else {
                iView.setPageError("哎哟，数据加载失败了",
                        new LazyOnClickListener() {
                            @Override
                            public void onLazyClick(View v) {
                                // The loading state shows at once, and the new template request
                                // goes out 2000 ms later.
                                iView.setPageLoading();
                                ApplicationContext.getUIHandler()
                                        .postDelayed(retryRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                requestTemplates();
                                            }
                                        }, 2000);
                            }
                        });
            }
        }
    }

    private void responseTemplates(RespNewMallIndexByMerge resp, List<Template> tmp) {
        iView.setTemplateSet(tmp);
        iView.setPageBackground(resp.page.pageBackGroud);
    }

    private void serializeTemplates(RespNewMallIndexByMerge resp) {
        // Any existing file is removed before the latest reply is written in its place.
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        XmlConverter.toFile(resp, cacheFile);
    }

    public synchronized boolean isCached() {
        return isCached;
    }

    public synchronized void setCached(boolean cached) {
        isCached = cached;
    }

    public int getRecommendationPageNum() {
        return recommendationPageNum;
    }

    public void setRecommendationPageNum(int recommendationPageNum) {
        this.recommendationPageNum = recommendationPageNum;
    }

    public int getRecommendationPageSize() {
        return recommendationPageSize;
    }

    public void setRecommendationPageSize(int recommendationPageSize) {
        this.recommendationPageSize = recommendationPageSize;
    }
}
