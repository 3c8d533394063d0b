/*
 * Loads the country list for a picker screen and drives the page's loading, success and error
 * states. A failed load shows an error page whose retry click runs the whole request again.
 */
package com.telsaren.TddPay.common.presenter.sign;

import android.app.Activity;
import android.view.View;

import com.telsaren.TddPay.common.iview.sign.ISelectCountryView;
import com.telsaren.TddPay.common.model.sign.FindCountryInfoModel;
import com.telsaren.TddPay.mobile.bean.json.response.RespFindCountryInfo;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import rx.Subscription;

public class SelectCountryPresenter extends BasePresenter {

    private Activity mContext;
    private ISelectCountryView iView;
    private FindCountryInfoModel model;
    private Subscription subscribe;

    public SelectCountryPresenter(Activity mContext, ISelectCountryView iView) {
        this.mContext = mContext;
        this.iView = iView;
        model = new FindCountryInfoModel();
        regModel(model);
    }

    /**
     * 请求国家列表
     */
    public void requestFindCountryInfo() {
        // The page enters its loading state before each request, including retries started from
        // the error page.
        iView.setPageLoading();
        subscribe = model.getFindCountryData().subscribe(observer);
    }

    /**
     * Passed to the error page in onFailure, so a tap repeats requestFindCountryInfo from the
     * start.
     */
    LazyOnClickListener errorLazyOnClickListener = new LazyOnClickListener() {
        @Override
        public void onLazyClick(View v) {
            requestFindCountryInfo();
        }
    };

    @Override
    protected void onSuccess(String serviceName, String code, String msg, Object obj) {
        if ("findCountryInfo".equals(serviceName)) {

            // The page is marked as loaded for any reply code. Only "551001" casts obj to
            // RespFindCountryInfo and fills the list; other codes show a toast and leave the list
            // unset.
            iView.setPageSuccess();
            subscribe.unsubscribe();
            if ("551001".equals(code)) {
                RespFindCountryInfo bean = (RespFindCountryInfo) obj;
                iView.setList(bean.list);
            } else {
                ToastUtil.showToast(mContext, msg);
            }
        }
    }

    @Override
    protected void onFailure(String serviceName, String msg, String code) {
        iView.setPageError(msg, errorLazyOnClickListener);
    }

    @Override
    protected void onDestroy() {
        // Checked for null because the screen may be destroyed before any request was made.
        if (null != subscribe) {
            subscribe.unsubscribe();
        }
    }

}
