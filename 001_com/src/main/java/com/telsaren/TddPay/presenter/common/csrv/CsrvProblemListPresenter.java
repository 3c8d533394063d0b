/*
 * Drives the question list screen for one problem type. It asks the model for that type's
 * questions and links and shows them, and it sends a report each time a question is opened. Both
 * calls subscribe the base presenter's shared observer, so results come back through onSuccess and
 * onFailure, told apart by API method name. setProblemType and setProblemTitle must be called
 * before the requests, because their values go into the request bodies.
 */
package com.telsaren.TddPay.presenter.common.csrv;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.iview.common.csrv.ICsrvProblemListView;
import com.telsaren.TddPay.mobile.bean.json.request.ReqCustomerProblem;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqReturnAllQuestionsAndUrl;
import com.telsaren.TddPay.mobile.bean.xml.response.RespReturnAllQuestionsAndUrl;
import com.telsaren.TddPay.model.common.csrv.CsrvProblemListModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

import rx.Subscription;

/**
 * 某一问题类型下的问题列表：加载问题及其链接，点击问题时向服务器报告所查看的问题。
 */
public class CsrvProblemListPresenter extends BasePresenter {
    private Activity activity;
    private ICsrvProblemListView iView;
    private CsrvProblemListModel model;

    private Subscription returnAllQuestionsAndUrlSub;
    private Subscription customerProblemSub;
    /**
     * Number of question reports still waiting for success; the report subscription is released
     * only when this count reaches zero.
     */
    private int customerProblemPending;

    private String problemType;
    private String problemTitle;

    public CsrvProblemListPresenter(Activity activity, ICsrvProblemListView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new CsrvProblemListModel();
        regModel(model);
    }

    public void returnAllQuestionsAndUrl() {
        // The loading page stays until onSuccess or onFailure replaces it.
        iView.setPageLoading();
        ReqReturnAllQuestionsAndUrl req = new ReqReturnAllQuestionsAndUrl();
        req.qaType = problemType;
        returnAllQuestionsAndUrlSub = model.getReturnAllQuestionsAndUrl(req).subscribe(observer);
    }

    public void requestCustomerProblem(String qaId, String question) {
        ReqCustomerProblem req = new ReqCustomerProblem();
        req.typeId = problemType;
        req.typename = problemTitle;
        req.qaId = qaId;
        req.question = question;
        // Each click adds one, but customerProblemSub holds only the latest subscription, which is
        // unsubscribed once every counted report has succeeded.
        customerProblemPending++;
        customerProblemSub = model.customerProblem(req).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String respCode, String rspDesc, Object data) {
        if (TextUtils.equals("returnAllQuestionsAndUrl", method)) {
            returnAllQuestionsAndUrlSub.unsubscribe();
            // Only 551001 counts as success here; any other code shows the error page with the
            // server's description.
            if (TextUtils.equals("551001", respCode)) {
                iView.setPageSuccess();
                iView.setData((RespReturnAllQuestionsAndUrl) data);
            } else {
                onFailure(method, rspDesc, respCode);
            }
        } else if (TextUtils.equals("customerProblem", method)) {
            if (customerProblemPending > 0) {
                // The guard keeps an extra success callback from pushing the count below zero.
                customerProblemPending--;
            }
            if (customerProblemPending == 0) {
                customerProblemSub.unsubscribe();
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorDesc, String respCode) {
        if (TextUtils.equals("returnAllQuestionsAndUrl", method)) {
            iView.setPageError(errorDesc, new LazyOnClickListener() {
                @Override
                public void onLazyClick(View view) {
                    // Retry reissues the list request with the same problem type.
                    returnAllQuestionsAndUrl();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(returnAllQuestionsAndUrlSub);
        unsubscribeSafe(customerProblemSub);
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
    }

    public String getProblemTitle() {
        return problemTitle;
    }

    public void setProblemTitle(String problemTitle) {
        this.problemTitle = problemTitle;
    }
}
