/*
 * Loads an activity page by pageId and builds its navigation. requestTemplate fetches the
 * templates, and onSuccess passes them to the view. On the first successful load it also calls
 * requestFloatNavi, whose mix.upOrDown value picks a top float bar, a bottom float bar, a
 * scrolling bar or none. A float-bar link reloads the page with the pageId taken from that link.
 * Selecting an entry in the scrolling bar scrolls to the template whose modelId matches the link's
 * resourceModelId. When a template load fails, an error view offers a retry that runs after a
 * delay. onDestroy cancels both subscriptions and any pending retry, and setPageId must be called
 * before the first request.
 */
package com.telsaren.TddPay.presenter.shop.event;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.shop.event.EventsFloatNaviHolder;
import com.telsaren.TddPay.adapter.shop.event.EventsScrollNaviHolder;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.event.IEventsView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqActivityPageInfo;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetPageUniteOriented;
import com.telsaren.TddPay.mobile.bean.xml.response.FloatNaviColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.FloatNaviMix;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetPageUniteOriented;
import com.telsaren.TddPay.mobile.bean.xml.response.RespNewMallIndexByMerge;
import com.telsaren.TddPay.mobile.bean.xml.response.Template;
import com.telsaren.TddPay.model.shop.event.EventsModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

import rx.Subscription;

public class EventsPresenter extends BasePresenter{

    private Activity activity;
    private IEventsView iView;
    private EventsModel eventsModel;

    /**
     * Both request objects are created once and reused, with their fields reassigned before each
     * request.
     */
    private ReqActivityPageInfo reqTemplates;
    private Subscription subReturnActivityPageInfo;

    private String pageName;//活动名称
    private String pageId;//页面模板ID
    private String pageType;

    /**
     * Public flag reset to false when the scrolling bar reports a selection; this class never
     * reads it.
     */
    public boolean clickOrScroll = false;

    /**
     * Set from each successful template load; the scrolling-bar listener searches it for a
     * matching modelId.
     */
    private List<Template> tmp;//模块数据

    private ReqGetPageUniteOriented reqFloatNavi;
    private RespGetPageUniteOriented respNaviData;
    private Subscription subGetPageUniteOriented;
    private EventsFloatNaviHolder floatNaviHolder;
    private EventsScrollNaviHolder scrollNaviHolder;


    /**
     * Makes navigation load once, after the first successful template load; later reloads through
     * float-bar links leave the existing bar in place.
     */
    public boolean isNaviFirst=true;

    /**
     * Holds the last posted retry so onDestroy can remove it from the UI handler.
     */
    private Runnable retryRunnable;

    public EventsPresenter(Activity activity, IEventsView iView){
        this.activity = activity;
        this.iView = iView;
        eventsModel = new EventsModel();
        regModel(eventsModel);
    }

    public String getPageName() {
        return pageName;
    }

    public void requestTemplate(){
        if(reqTemplates == null){
            reqTemplates = new ReqActivityPageInfo();
        }
        reqTemplates.pId = pageId;
        // The request always sends "1003"; the pageType field is never used in requests.
        reqTemplates.pageType = "1003";
        subReturnActivityPageInfo = eventsModel.requestActivityPageInfo(reqTemplates).subscribe(observer);
    }

    public void requestFloatNavi(){
        if(reqFloatNavi == null){
            reqFloatNavi = new ReqGetPageUniteOriented();
        }
        reqFloatNavi.pageType = "1003";
        reqFloatNavi.sellMemberNo="";
        reqFloatNavi.pageId=pageId;
        subGetPageUniteOriented = eventsModel.getPageUniteOriented(reqFloatNavi).subscribe(observer);
    }

    /**
     * Base64-decodes the link, then reads its resourceModelId query parameter, returning null when
     * the parameter is absent. If decoding throws, the stack trace is printed and parsing goes on
     * with the initial url value.
     */
    public String getNaviPosition(String baseUrl){
        String url="";
        try
        {
            url = StringConverter.decodeBase64(
                    baseUrl);
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        Uri uri = Uri.parse(url);
        String resourceModelId = uri.getQueryParameter("resourceModelId");
        return resourceModelId;
    }

    @Override
    protected void onSuccess(String tcode, String code, String message, Object data) {
        super.onSuccess(tcode, code, message, data);
        if(TextUtils.equals("returnActivityPageInfo",tcode)){
            // Each reply is handled once, so the subscription is released at once; setPageSuccess
            // runs before the code is checked, whatever code came back.
            subReturnActivityPageInfo.unsubscribe();
            iView.setPageSuccess();
            // 551001 fills the page, 551018 shows the empty state, and any other code stops after
            // setPageSuccess.
            if(TextUtils.equals("551001", code)){
                RespNewMallIndexByMerge resp = (RespNewMallIndexByMerge)data;
                iView.setPageBackground(resp.page.pageBackGroud);
                pageName = resp.page.pageName;
                iView.setPageTitle(pageName);
                tmp = resp.page.templateSet;
                List<Template> childTmp=resp.childPage.childPageTemplateSet;
                //首次加载的模板判断
                if(resp != null && !CheckUtil.isEmpty(tmp)){

                    iView.bindList(tmp);

                    if(!CheckUtil.isEmpty(childTmp)){
                        iView.setChildList(childTmp);
                    }
                    iView.setDownEnabled(false);

                }else{
                    iView.setPullablePageEmpty(null);
                }
                //开始请求导航栏数据
                if(isNaviFirst){
                    isNaviFirst=false;
                    requestFloatNavi();
                }
                iView.addRecord(resp);
            }else if(TextUtils.equals("551018",code)) {
                iView.setPullablePageEmpty(null);
            }
        }else if(TextUtils.equals("getPageUniteOriented",tcode)){
            subGetPageUniteOriented.unsubscribe();
            if(TextUtils.equals("551001", code)){

                respNaviData = (RespGetPageUniteOriented) data;
                // The navigation reply is stamped with the current pageId before the holders bind
                // it.
                respNaviData.pageId=pageId;
                updateFloatNavi();
            }else if(TextUtils.equals("551018",code)){

                // 551018 builds a placeholder whose upOrDown "00000" matches none of "1001",
                // "1002" or "1003", so updateFloatNavi takes its last branch and hides the
                // navigation.
                respNaviData = new RespGetPageUniteOriented();

                respNaviData.mix=new FloatNaviMix();
                respNaviData.mix.upOrDown="00000";
                updateFloatNavi();
            }
        }
    }

    /**
     * Requires respNaviData.mix to be non-null. Each visible branch builds a new holder, binds the
     * reply, clears existing navigation views and adds the new view.
     */
    private void updateFloatNavi(){
        if("1001".equals(respNaviData.mix.upOrDown)){
            iView.setFloatTopNaviVisible();
            floatNaviHolder = new EventsFloatNaviHolder(onCurrentPageRefreshListener);
            floatNaviHolder.bindHolderView(respNaviData);

            iView.setNaviRemoveAllView();
            View topNaviView = floatNaviHolder.getHolderView();
            iView.setTopNaviAddView(topNaviView);

        }else if("1002".equals(respNaviData.mix.upOrDown)){
            iView.setFloatBottomNaviVisible();
            floatNaviHolder = new EventsFloatNaviHolder(onCurrentPageRefreshListener);
            floatNaviHolder.bindHolderView(respNaviData);

            iView.setNaviRemoveAllView();
            View bottomNaviView = floatNaviHolder.getHolderView();
            iView.setBottomNaviAddView(bottomNaviView);

        }else if(TextUtils.equals("1003",respNaviData.mix.upOrDown)){

            scrollNaviHolder = new EventsScrollNaviHolder();
            scrollNaviHolder.setOnEventScrollListener(new EventsScrollNaviHolder.OnEventsScrollListener() {
                @Override
                public void onScrollListener(FloatNaviColumn model, int position) {
                    clickOrScroll = false;
                    //查找滑动到的modelId
                    String modelId = getNaviPosition(model.url);

                    // If tmp is null, no template is scrolled to. setPageScroll is called for every template whose
                    // modelId matches. There is no break, so with duplicates the last match is the
                    // last call.
                    for(int i=0;tmp!=null&&i<tmp.size();i++){
                        if(TextUtils.equals(tmp.get(i).modelId,modelId)){
                            iView.setPageScroll(i);
                        }
                    }
                    // Runs even when no template matched, so the bar's selection still moves.
                    iView.updateSelection(position);
                }

                @Override
                public void showPullUpView() {
                    iView.showNaviView();
                }
            });
            scrollNaviHolder.bindHolderView(respNaviData);

            iView.setNaviRemoveAllView();
            View scrollNaviView = scrollNaviHolder.getHolderView();
            iView.setScrollNaviAddView(scrollNaviView);

        }else{

            iView.setNaviUnVisible();
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method,errorInfo,respCode);
        // Every failure gets a debug toast, but only a failed template load shows the error view
        // with a retry.
        ToastUtil.showDebug(ApplicationContext.getContext(),errorInfo);
        if(TextUtils.equals("returnActivityPageInfo",method)){
            iView.setPageError(ApplicationContext.getString(R.string.loadingFaile), new LazyOnClickListener() {
                @Override
                public void onLazyClick(View v) {

                    iView.setPageLoading();
                    // Each click posts a fresh runnable that calls requestTemplate after 2000 ms,
                    // overwriting the stored reference so onDestroy removes the latest one.
                    ApplicationContext.getUIHandler().postDelayed(retryRunnable = new Runnable() {
                        @Override
                        public void run() {
                            requestTemplate();
                        }
                    }, 2000);
                }
            });
        }
    }

    /**
     * Takes pageId and pageType from the link's pageId and pageflag parameters, either of which
     * becomes null if absent. It scrolls to the top and reloads; since isNaviFirst is already
     * false, the navigation bar is not requested again.
     */
    private EventsFloatNaviHolder.OnEventsCurrentPageRefreshListener onCurrentPageRefreshListener = new EventsFloatNaviHolder.OnEventsCurrentPageRefreshListener() {
        @Override
        public void onEventsCurrentPageRefresh(String url) {
            Uri uri = Uri.parse(url);
            //重新设置请求数据
            pageId=uri.getQueryParameter("pageId");
            pageType=uri.getQueryParameter("pageflag");

            //刷新页面，回到横幅位置
            iView.setPageScroll(0);
            //刷新页面
            requestTemplate();
        }
    };


    @Override
    protected void onDestroy() {
        // Cancels both requests and removes a pending retry, so no callback reaches the view after
        // destruction.
        unsubscribeSafe(subReturnActivityPageInfo);
        unsubscribeSafe(subGetPageUniteOriented);
        if(retryRunnable != null){
            ApplicationContext.getUIHandler().removeCallbacks(retryRunnable);
        }

    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public List<Template> getTmp() {
        return tmp;
    }

    public void setTmp(List<Template> tmp) {
        this.tmp = tmp;
    }

    public RespGetPageUniteOriented getRespNaviData() {
        return respNaviData;
    }

    public void setRespNaviData(RespGetPageUniteOriented respNaviData) {
        this.respNaviData = respNaviData;
    }

    public EventsScrollNaviHolder getScrollNaviHolder() {
        return scrollNaviHolder;
    }
}
