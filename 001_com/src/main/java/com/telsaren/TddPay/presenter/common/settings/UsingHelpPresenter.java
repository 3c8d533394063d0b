/*
 * Loads the help home screen. requestUseHelp() shows loading and subscribes the shared observer to
 * the model's useHelp call, whose reply arrives in onSuccess. On return code 551001, the
 * response's type list is stored for getTypeListBean and the question list is filtered into list,
 * which getList returns. The view's setQuestionType and setList are then called so it can read
 * both back from the presenter. Any other code, or a failure, shows an error page whose click
 * calls requestUseHelp() again.
 */
package com.telsaren.TddPay.presenter.common.settings;

import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.common.settings.IUsingHelpView;
import com.telsaren.TddPay.mobile.bean.xml.response.CsrvQuestionListBean;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnTypeNameAndLimitQuestion;
import com.telsaren.TddPay.mobile.bean.xml.response.TypeListBean;
import com.telsaren.TddPay.model.common.settings.UsingHelpModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Description : 使用帮助
 */

public class UsingHelpPresenter extends BasePresenter {
    private IUsingHelpView iView;
    private UsingHelpModel model;
    private Subscription useHelpSub;
    /**
     * Created once in the constructor and only appended to here, so the view can hold the same
     * reference that getList returns.
     */
    private List<CsrvQuestionListBean> list;
    private TypeListBean typeListBean;

    public UsingHelpPresenter(IUsingHelpView iView){
        this.iView = iView;
        this.model = new UsingHelpModel();
        regModel(model);
        this.list = new ArrayList<>();
    }

    /**
     * 开始请求数据并且设置页面状态为正在加载
     */
    public void requestUseHelp(){
        iView.setPageLoading();
        useHelpSub = model.useHelp().subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String returnCode, String returnMsg, Object data) {
        if(TextUtils.equals(method,"useHelp")) {
            // The subscription is ended on the first reply, before the return code is inspected.
            useHelpSub.unsubscribe();
            iView.setPageSuccess();
            if(TextUtils.equals("551001",returnCode)) {
                RespReturnTypeNameAndLimitQuestion resp = (RespReturnTypeNameAndLimitQuestion)data;
                setTypeListBean(resp.contents.typeList);
                for (CsrvQuestionListBean questionListBean : resp.contents.questionList.questionList) {
                    // Keeps only questions whose qaType is 1004, 1005 or 1018, in reply order; for
                    // example, entries typed 1004, 2001 and 1018 leave two in the list.
                    if (TextUtils.equals("1004", questionListBean.qaType) || TextUtils.equals("1005", questionListBean.qaType)||TextUtils.equals("1018", questionListBean.qaType)) {
                        list.add(questionListBean);
                    }
                }
                // Both view callbacks run only after the type list and the filtered list are
                // filled, so the view reads finished data when it calls back into the presenter.
                iView.setQuestionType();
                iView.setList();
            }else {
                onFailure(method,returnMsg,returnCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String returnMsg, String returnCode) {
        iView.setPageError(ApplicationContext.getString(R.string.SID10004001_STATE_ERROR_DESC), new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                requestUseHelp();
            }
        });
    }

    @Override
    protected void onDestroy() {
        batchUnsubscribe(useHelpSub);
    }

    public TypeListBean getTypeListBean() {
        return typeListBean;
    }

    public void setTypeListBean(TypeListBean typeListBean) {
        this.typeListBean = typeListBean;
    }

    public List<CsrvQuestionListBean> getList() {
        return list;
    }
}
