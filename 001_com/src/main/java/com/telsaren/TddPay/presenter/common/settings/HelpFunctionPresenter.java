/*
 * Drives a help-content screen. request() puts the view into its loading state and subscribes the
 * shared observer to the model's help query, built from the current typeId, and the reply comes
 * back through onSuccess or onFailure. Only replies for method "queryByUseHelp" are handled:
 * return code 551001 passes the response contents to the view, and any other code goes to
 * onFailure. onFailure shows an error page whose click runs request() again. setTypeId should be
 * called before request(), because the request object reads it at call time, while title is only
 * held for the caller.
 */
package com.telsaren.TddPay.presenter.common.settings;

import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.common.settings.IHelpFunctionView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryByUseHelp;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryByUseHelp;
import com.telsaren.TddPay.model.common.settings.HelpFunctionModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import rx.Subscription;

/**
 * Description : 使用帮助
 */

public class HelpFunctionPresenter extends BasePresenter {
    private IHelpFunctionView iView;
    private HelpFunctionModel model;
    /**
     * Kept so onSuccess can end this subscription once its reply arrives and onDestroy can release
     * it if the screen closes first.
     */
    private Subscription queryByUseHelp;
    private String typeId,title;
    public HelpFunctionPresenter(IHelpFunctionView iView){
        this.iView = iView;
        this.model = new HelpFunctionModel();
        regModel(model);
    }
    /**
     * 开始请求数据并且设置页面状态为正在加载
     */
    public void request(){
        iView.setPageLoading();
        queryByUseHelp = model.queryByUseHelp(new ReqQueryByUseHelp(getTypeId())).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String returnCode, String returnMsg, Object data) {
        if(TextUtils.equals(method,"queryByUseHelp")) {
            // The page leaves the loading state before the return code is checked; for a
            // non-success code, onFailure then replaces it with the error page.
            iView.setPageSuccess();
            queryByUseHelp.unsubscribe();
            if (TextUtils.equals("551001", returnCode)) {
                RespQueryByUseHelp resp = (RespQueryByUseHelp) data;
                iView.setList(resp.contents);
            } else {
                onFailure(method, returnMsg, returnCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String returnMsg, String returnCode) {
        iView.setPageError(ApplicationContext.getString(R.string.SID10004001_STATE_ERROR_DESC), new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                request();
            }
        });
    }

    @Override
    protected void onDestroy() {
        batchUnsubscribe(queryByUseHelp);
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
