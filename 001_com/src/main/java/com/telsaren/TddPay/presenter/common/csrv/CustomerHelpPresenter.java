/*
 * Runs the customer-help home screen. It loads the problem types with their top questions and
 * reports viewed hot questions through the problem-list model. It also sets the unread badge from
 * the local message table. Both network calls use the shared observer, so onSuccess and onFailure
 * tell them apart by method name. CSRV_MSG_TYPE is package-visible so that the history presenter
 * queries the same message type.
 */
package com.telsaren.TddPay.presenter.common.csrv;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.iview.common.csrv.ICustomerHelpView;
import com.telsaren.TddPay.mobile.bean.json.request.ReqCustomerProblem;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnTypeNameAndLimitQuestion;
import com.telsaren.TddPay.model.common.csrv.CsrvProblemListModel;
import com.telsaren.TddPay.model.common.csrv.CustomerHelpModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;

import rx.Subscription;

/**
 * 客服帮助首页：问题类型与热门问题、热门问题的查看报告，以及客服消息的未读提示。
 */
public class CustomerHelpPresenter extends BasePresenter {
    /** 客服推送消息在本地消息表中的类型 */
    static final String CSRV_MSG_TYPE = "客户服务";

    private Activity activity;
    private ICustomerHelpView iView;
    private CustomerHelpModel model;
    /**
     * A second model, reused from the problem list screen, used here only for the question report
     * call.
     */
    private CsrvProblemListModel problemModel;

    private Subscription returnTypeNameAndLimitQuestionSub;
    private Subscription customerProblemSub;

    public CustomerHelpPresenter(Activity activity, ICustomerHelpView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new CustomerHelpModel();
        regModel(model);
        problemModel = new CsrvProblemListModel();
        regModel(problemModel);
    }

    public void returnTypeNameAndLimitQuestion() {
        iView.setPageLoading();
        returnTypeNameAndLimitQuestionSub = model.returnTypeNameAndLimitQuestion().subscribe(observer);
    }

    public void requstCustomerProblem(ReqCustomerProblem req) {
        customerProblemSub = problemModel.customerProblem(req).subscribe(observer);
    }

    /** 本地有未读的客服消息时显示角标 */
    public void getCsrvUnreadMsg() {
        // Any stored message of this type matching the "NO" filter shows the badge; an empty
        // result hides it.
        if (CheckUtil.isEmpty(MessageDBManager.getMsgByType(activity, CSRV_MSG_TYPE, "NO"))) {
            iView.hideBadge();
        } else {
            iView.showBadge();
        }
    }

    @Override
    protected void onSuccess(String method, String respCode, String rspDesc, Object data) {
        if (TextUtils.equals("returnTypeNameAndLimitQuestion", method)) {
            returnTypeNameAndLimitQuestionSub.unsubscribe();
            // The page leaves the loading state whatever the code; the response then decides
            // between the full list and the header-only layout.
            iView.setPageSuccess();
            RespReturnTypeNameAndLimitQuestion bean = (RespReturnTypeNameAndLimitQuestion) data;
            // Content is bound only for code 551001 with non-null contents. Any other code, a null
            // body or null contents falls through to the header-only layout.
            if (TextUtils.equals("551001", respCode) && bean != null && bean.contents != null) {
                iView.setData(bean);
            } else {
                // 没有问题类型时只显示历史记录入口
                iView.setHeaderView();
                getCsrvUnreadMsg();
            }
        } else if (TextUtils.equals("customerProblem", method)) {
            // The report result is ignored; only its subscription is released.
            customerProblemSub.unsubscribe();
        }
    }

    @Override
    protected void onFailure(String method, String errorDesc, String respCode) {
        if (TextUtils.equals("returnTypeNameAndLimitQuestion", method)) {
            iView.setPageError(errorDesc, new LazyOnClickListener() {
                @Override
                public void onLazyClick(View view) {
                    // Retry re-enters the loading state and repeats the request.
                    returnTypeNameAndLimitQuestion();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(returnTypeNameAndLimitQuestionSub);
        unsubscribeSafe(customerProblemSub);
    }
}
