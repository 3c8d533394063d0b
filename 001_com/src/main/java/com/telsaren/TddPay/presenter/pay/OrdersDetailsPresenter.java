/*
 * Loads order details and reports them to IOrdersDetailsView through page-state calls rather than
 * a loading dialog. setReqBean must be called before requestOrdersDetail, because the request uses
 * the stored bean. On response code 551001 the detail goes to the view; any other code is sent
 * through onFailure, which shows the error page and a toast.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.pay.IOrdersDetailsView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqOrdersDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersDetails;
import com.telsaren.TddPay.model.pay.OrdersDetailModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

public class OrdersDetailsPresenter extends BasePresenter {
    private Activity activity;
    private IOrdersDetailsView iView;
    private Subscription subscribe;
    private OrdersDetailModel model;
    private ReqOrdersDetails reqBean;


    public OrdersDetailsPresenter(Activity activity, IOrdersDetailsView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new OrdersDetailModel();
        regModel(model);
    }

    /**
     * The reply arrives in onSuccess as "ordersDetails".
     */
    public void requestOrdersDetail(){
        subscribe = model.requestOrdersDetail(getReqBean()).subscribe(observer);
    }


    @Override
    protected void onSuccess(String methodName, String respCode, String message, Object result) {
        if ("ordersDetails".equals(methodName)) {
            subscribe.unsubscribe();
            // Page success is set before the code is checked, so for a code other than 551001 the
            // page then switches to the error state in onFailure.
            iView.setPageSuccess();
            if (TextUtils.equals("551001", respCode)) {
                iView.getOrdersDetail((RespOrdersDetails) result);
            }else {
                // respCode is passed as the result argument, which onFailure does not read.
                onFailure(methodName,message,respCode);
            }
        }
    }


    @Override
    protected void onFailure(String methodName, String message, String result) {
        // No click listener is passed to the error page, and the toast shows a fixed text instead
        // of the server message.
        iView.setPageError(message, null);
        ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.request_data_fail));
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(subscribe);
    }

    public ReqOrdersDetails getReqBean() {
        return reqBean;
    }

    public void setReqBean(ReqOrdersDetails reqBean) {
        this.reqBean = reqBean;
    }

}
