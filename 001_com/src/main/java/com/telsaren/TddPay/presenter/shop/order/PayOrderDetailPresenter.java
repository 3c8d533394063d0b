/*
 * Loads one order's detail and starts payment for it. The caller sets ordersId, and optionally
 * totalIdStr, orderArray and remainTime, before calling requestFindOrderInfoDetail or
 * requestOrdersPayment, because both build their requests from those fields. onSuccess tells the
 * two responses apart by message type. A detail response is cached in bean and rendered, and a
 * payment response becomes a PayInfoBean handed to the view for navigation. getResidualTime turns
 * the seconds held in remainTime into an hours and minutes pair, lowering it by one on each call.
 */
package com.telsaren.TddPay.presenter.shop.order;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.order.IPayOrderDetailView;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindOrderInfoDetail;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqOrdersPayment;
import com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindOrderInfoDetail;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersPayment;
import com.telsaren.TddPay.model.pay.OrderPaymentModel;
import com.telsaren.TddPay.model.shop.order.FindOrderInfoDetailModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

/**
 * Describe:订单详情
 */

public class PayOrderDetailPresenter extends BasePresenter {
    private IPayOrderDetailView iView;
    private Activity activity;
    private FindOrderInfoDetailModel model;
    private OrderPaymentModel orderPaymentModel;
    private Subscription cancelOrdersSubscribe;
    private Subscription ordersPaymentSubscribe;
    private Subscription orderDetailSubscribe;
    private String ordersId;
    /**
     * Default second argument of the detail request; setTotalIdStr replaces it for later requests.
     */
    private String totalIdStr = "1002";
    private String orderArray;
    private RespFindOrderInfoDetail bean;
    /**
     * Countdown in seconds, seeded by setRemainTime and lowered by one on each getResidualTime
     * call.
     */
    private long remainTime = 0;

    public PayOrderDetailPresenter(Activity activity, IPayOrderDetailView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new FindOrderInfoDetailModel();
        orderPaymentModel = new OrderPaymentModel();
        regModel(model);
        regModel(orderPaymentModel);
    }

    /**
     * 请求订单详情
     */
    public void requestFindOrderInfoDetail() {
        LogHelper.i(PayOrderDetailPresenter.class.getSimpleName(), "ordersId:"+ordersId+"---totalIdStr:"+totalIdStr);
        // ordersId is read as it is now, so setOrdersId must run first; an unset id is passed as
        // null.
        ReqFindOrderInfoDetail reqBean = new ReqFindOrderInfoDetail(ordersId, totalIdStr);
        orderDetailSubscribe = model.requestFindOrderInfoDetail(reqBean).subscribe(observer);
    }
    public void requestOrdersPayment(){
        //订单支付接口
        ReqOrdersPayment payRespBean = new ReqOrdersPayment(orderArray,"1069");
        // The constant 1069 here is repeated in the PayInfoBean built from the payment response.
        ordersPaymentSubscribe = orderPaymentModel.requestOrdersPayment(payRespBean).subscribe(observer);
        // The dialog's click handler closes it and unsubscribes the payment request, so a response
        // arriving later is no longer delivered to the observer.
        DialogManager.get(activity,LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(activity);
                unsubscribeSafe(ordersPaymentSubscribe);
            }
        },true);
    }
    @Override
    protected void onSuccess(String msgTtype, String respCode, String respTxt, Object bean) {
        if (TextUtils.equals("findOrderInfoDetail", msgTtype)) {
            // The page leaves its loading state before the code is checked, so both outcomes clear
            // it.
            iView.setPageSuccess();
            orderDetailSubscribe.unsubscribe();
            if (TextUtils.equals("551001", respCode)) {
                // Cached so getBean can return the last successfully loaded detail.
                this.bean = (RespFindOrderInfoDetail) bean;
                iView.setUiData(this.bean);
            }else {
                onFailure(msgTtype,respTxt,respCode);
            }
        }else if("ordersPayment".equals(msgTtype)){
            ordersPaymentSubscribe.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", respCode)) {
                RespOrdersPayment payBean = (RespOrdersPayment) bean;
              // With a null response body nothing more happens; the dialog is already closed.
              if(payBean!=null){
                  // The payment order id, amount and name come from the response's mix part, and
                  // orderArray is carried along so the payment screen receives the same orders.
                  PayInfoBean payInfoBean = new PayInfoBean("1069",payBean.mix.payOrdId,payBean.mix.totalAmount,payBean.mix.ordersName);
                  payInfoBean.orderArray = orderArray;//订单数组字符串
                  iView.navigate("com.telsaren.TddPay.activity.pay.PayMethodActivity", null, payInfoBean);
              }
            }else {
                // A failed payment only toasts here and does not call onFailure, so the page state
                // is left as it was.
                ToastUtil.showToast(ApplicationContext.getContext(), respTxt);
            }
        }
    }

    @Override
    protected void onFailure(String msgTtype, String respTxt, String respCode) {
        super.onFailure(msgTtype, respTxt, respCode);
        // onFailure is not filtered by message type, so it clears the page state and the dialog
        // for either request.
        iView.setPageSuccess();
        DialogManager.dismiss(activity);
        ToastUtil.showToast(ApplicationContext.getContext(), respTxt);
    }

    public String[] getResidualTime() {
        String[] str = new String[2];
        remainTime--;
        // days holds the seconds left inside the current day, so whole days drop out. For example,
        // 90000 becomes 89999, days is 3599, hours 0 and minutes 59; 3725 becomes 3724, giving
        // hours 1 and minutes 2.
        long days = remainTime % (60 * 60 * 24);
        long hours = days / (60 * 60);
        long minutes = (remainTime % (60 * 60)) / 60;
        str[0] = String.valueOf(hours);
        str[1] = String.valueOf(minutes);
        return str;
    }
    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public void setTotalIdStr(String totalIdStr) {
        this.totalIdStr = totalIdStr;
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(cancelOrdersSubscribe);
        unsubscribeSafe(ordersPaymentSubscribe);
        unsubscribeSafe(orderDetailSubscribe);
    }

    public void setOrderArray(String orderArray) {
        this.orderArray = orderArray;
    }
    public String getOrderArray() {
        return orderArray;
    }
    public RespFindOrderInfoDetail getBean() {
        return bean;
    }

    public void setBean(RespFindOrderInfoDetail bean) {
        this.bean = bean;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }
}
