/*
 * Loads the brand list that matches a search keyword. requestQueryGoodsBrand waits one second on
 * the UI handler, then shows the loading state and sends the request. onSuccess hands the brand
 * list to the view, and any failure shows an error page whose retry runs the same delayed request
 * again. onDestroy sets a flag the pending task checks, and cancels the subscription.
 */
package com.telsaren.TddPay.presenter.shop.search;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.shop.search.ISearchListBrand;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryGoodsBrand;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryGoodsBrandColumn;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryGoodsBrand;
import com.telsaren.TddPay.model.shop.search.SearchListModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 搜索品牌列表
 */

public class SearchListBrandPresenter extends BasePresenter {
    private Activity activity;
    private ISearchListBrand iView;
    private SearchListModel model;

    private Subscription queryGoodsBrandSub;

    private ReqQueryGoodsBrand reqQueryGoodsBrand;


    /**
     * 品牌列表
     */
    private List<QueryGoodsBrandColumn> brandColumnList;
    private String searchKeyWord;

    /**
     * Set only by onDestroy; it guards the delayed task, which cancelling the subscription cannot
     * stop because the task may not have subscribed yet.
     */
    private boolean destroyed;

    public SearchListBrandPresenter(Activity activity, ISearchListBrand iView) {
        this.iView = iView;
        this.activity = activity;
        model = new SearchListModel();
        regModel(model);
    }

    public void requestQueryGoodsBrand() {

        // The keyword is read when the task runs, not when it is posted, so a setSearchKeyWord
        // call made within the 1000 ms delay is the one sent.
        ApplicationContext.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                iView.setPageLoading();
                if (reqQueryGoodsBrand == null) {
                    reqQueryGoodsBrand = new ReqQueryGoodsBrand();
                }
                reqQueryGoodsBrand.keyWord = searchKeyWord;
                // The subscription reference is kept for onDestroy; a retry replaces it with the
                // new one.
                queryGoodsBrandSub = model.queryGoodsBrand(reqQueryGoodsBrand).subscribe(observer);

            }
        }, 1000);
    }
    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        if (TextUtils.equals(method, "queryGoodsBrand")) {
            // Any code other than 551001 goes to onFailure with extraInfo as the error text; a
            // null response body marks the page successful but sets no list.
            if (TextUtils.equals("551001", responseCode)) {
                iView.setPageSuccess();
                RespQueryGoodsBrand respData = (RespQueryGoodsBrand) data;
                if (respData != null) {
                    brandColumnList = respData.brandColumnList;
                    // An empty or missing brand list is shown as an empty list.
                    if (CheckUtil.isEmpty(brandColumnList)) {
                        brandColumnList = new ArrayList<QueryGoodsBrandColumn>();
                    }
                    iView.setList(brandColumnList);
                }
            } else {
                onFailure(method, extraInfo, responseCode);
            }

        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        if (TextUtils.equals(method, "queryGoodsBrand")) {
            iView.setPageError(errorInfo, new LazyOnClickListener() {//点击失败按钮：重新加载品牌
                @Override
                public void onLazyClick(View v) {
                    // Retry shows loading at once, and the delayed task shows it again when it
                    // runs.
                    iView.setPageLoading();
                    requestQueryGoodsBrand();
                }
            });
        }
    }


    public void resetBrandColumnList() {

    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        unsubscribeSafe(queryGoodsBrandSub);
    }

    public String getSearchKeyWord() {
        return searchKeyWord;
    }

    public void setSearchKeyWord(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }

    public List<QueryGoodsBrandColumn> getBrandColumnList() {
        return brandColumnList;
    }

    public void setBrandColumnList(List<QueryGoodsBrandColumn> brandColumnList) {
        this.brandColumnList = brandColumnList;
    }

}
