/*
 * Loads the member's orders page by page for the order picker used when contacting customer
 * service. The request uses fixed filter codes plus the view's page number and size. The reply
 * comes back through the shared observer into onSuccess, which binds rows, shows the empty page or
 * falls back to onFailure.
 */
package com.telsaren.TddPay.presenter.common.csrv;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.common.csrv.ISelectOrderView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindOrdersInformationByState;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindOrdersInformationByState;
import com.telsaren.TddPay.model.common.csrv.SelectOrderModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;

import rx.Subscription;

/**
 * 联系客服时选择订单：分页加载会员近三个月的全部订单。
 */
public class SelectOrderPresenter extends BasePresenter {
    private Activity activity;
    private ISelectOrderView iView;
    private SelectOrderModel model;

    private Subscription findOrdersInformationByStateSub;

    public SelectOrderPresenter(Activity activity, ISelectOrderView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new SelectOrderModel();
        regModel(model);
    }

    public void requestFindOrdersInformationByState() {
        ReqFindOrdersInformationByState req = new ReqFindOrdersInformationByState();
        // The filter values are fixed codes sent as they are; only the paging fields vary between
        // calls.
        req.postalPayType = "1000";
        req.pageNum = String.valueOf(iView.getPageNo());
        req.pageSize = String.valueOf(iView.getPageSize());
        req.userType = "1001";
        req.dayType = "1001";
        req.reserveType = "1000";
        findOrdersInformationByStateSub = model.findOrdersInformationByState(req).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String respCode, String rspDesc, Object data) {
        if (TextUtils.equals("findOrdersInformationByState", method)) {
            findOrdersInformationByStateSub.unsubscribe();
            iView.setPageSuccess();
            RespFindOrdersInformationByState bean = (RespFindOrdersInformationByState) data;
            // Rows are bound only for 551001 with a non-empty list.
            if (TextUtils.equals("551001", respCode) && bean != null && !CheckUtil.isEmpty(bean.list)) {
                iView.bindList(bean.list);
                // Fewer rows than the page size, for example 4 of 20, marks the last page and
                // turns off loading more.
                if (bean.list.size() < iView.getPageSize()) {
                    iView.setDownEnabled(false);
                }
            } else if (TextUtils.equals("551001", respCode) || TextUtils.equals("551018", respCode)) {
                // 551001 with no rows and 551018 are both treated as having no orders and shown
                // with the no-orders text.
                iView.setPullablePageEmpty(ApplicationContext.getString(R.string.no_orders_data));
            } else {
                // Any other code goes through the same error page and retry as a network failure.
                onFailure(method, rspDesc, respCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorDesc, String respCode) {
        if (TextUtils.equals("findOrdersInformationByState", method)) {
            // The pull gesture is stopped first so the refresh indicator does not stay visible
            // behind the error page.
            iView.stopPulling(0);
            iView.setPageError(errorDesc, new LazyOnClickListener() {
                @Override
                public void onLazyClick(View view) {
                    requestFindOrdersInformationByState();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(findOrdersInformationByStateSub);
    }
}
