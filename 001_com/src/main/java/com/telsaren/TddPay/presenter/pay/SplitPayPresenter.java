/*
 * Runs one step of a split payment over the orders in orderArray. It fetches the unpaid amount and
 * the pay counts, fills ISplitPayView and a shared PayInfoBean, then checks the amount the user
 * types before passing the bean on through setPayInfoBean. Calls must come in this order:
 * setOrderArray, then requestRemainingAmount with a 551001 reply, then isBeyondNoPaymentAmount,
 * because that check parses noPaymentAmount and only the reply sets it. isBalanceEnough also needs
 * setBalanceAmount. PayPresenter's own handling runs first in onSuccess and onDestroy.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.iview.pay.ISplitPayView;
import com.telsaren.TddPay.mobile.bean.xml.request.QuickPayCardInfo;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqRemainingAmount;
import com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.mobile.bean.xml.response.RespRemainingAmount;
import com.telsaren.TddPay.model.pay.RemainingAmountModel;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;

import java.util.List;

import rx.Subscription;

public class SplitPayPresenter extends PayPresenter {

    private ISplitPayView iView;
    private String orderArray;
    /**
     * Compared as a long against yuanToFen output in isBalanceEnough, so it is held in that unit.
     */
    private String balanceAmount;
    private PayInfoBean infoBean;
    /**
     * Taken from remainingMoney and compared with yuanToFen output, so it is held in that same
     * unit.
     */
    private String noPaymentAmount;
    private RemainingAmountModel remainingAmountModel;
    private List<QuickPayCardInfo> quickCardList;
    private List<QuickPayCardInfo> unionCardList;
    private Subscription remainingAmountSubscribe;

    public SplitPayPresenter(Activity activity, ISplitPayView view) {
        super(activity);
        this.iView = view;
        remainingAmountModel = new RemainingAmountModel();
        regModel(remainingAmountModel);
        // The bean starts with null fields. Later steps fill orderArray, payOrderId, tradeType,
        // ordIdName and orderAmount.
        setInfoBean(new PayInfoBean(null, null, null, null));
        // The same "1002" is sent as the request type in requestRemainingAmount.
        infoBean.morePaymentType = "1002";
    }

    public void requestRemainingAmount() {
        iView.setPageLoading();
        // Copies orderArray at request time, so a later setOrderArray reaches the bean only on the
        // next request.
        infoBean.orderArray = orderArray;
        remainingAmountSubscribe = remainingAmountModel.requestRemainingAmount(new ReqRemainingAmount(orderArray, "1002")).subscribe(observer);
    }

    @Override
    protected void onSuccess(String serviceId, String code, String info, Object object) {
        super.onSuccess(serviceId, code, info, object);
        if ("remainingAmount".equals(serviceId)) {
            remainingAmountSubscribe.unsubscribe();
            // The page leaves loading for every code; the error branches below then replace it
            // with an error page.
            iView.setPageSuccess();
            if (TextUtils.equals(code, "551001")) {
                RespRemainingAmount remainingAmountBean = (RespRemainingAmount) object;
                if (remainingAmountBean != null) {
                    if (TextUtils.isEmpty(remainingAmountBean.remainingMoney)) {
                        iView.setPageError(info, null);
                        return;
                    } else {
                        setNoPaymentAmount(remainingAmountBean.remainingMoney);
                        // The flag is true only when residueCount is exactly "1".
                        iView.setShowAmount(remainingAmountBean.remainingMoney, TextUtils.equals(remainingAmountBean.residueCount, "1"));
                        // residueCount and payCount must be decimal integers, or Integer.parseInt
                        // throws. For example, residueCount "2" and payCount "1" show "2" of "3".
                        int total = Integer.parseInt(remainingAmountBean.residueCount) + Integer.parseInt(remainingAmountBean.payCount);
                        iView.setRemainPayCount(remainingAmountBean.residueCount, String.valueOf(total));
                        infoBean.payOrderId = remainingAmountBean.payOrdId;
                        // tradeType is fixed to "1069" for every reply handled here.
                        infoBean.tradeType = "1069";
                        infoBean.ordIdName = remainingAmountBean.ordidName;
                        if (remainingAmountBean.typeList != null) {
                            iView.setList(remainingAmountBean.typeList);
                        }
                    }
                }
                // Reached unless remainingMoney was empty, which returned early.
                iView.addRecord(remainingAmountBean);
            } else {
                // Shows the error without a retry listener, unlike onFailure, and also shows a
                // toast.
                iView.setPageError(info, null);
                ToastUtil.showToast(ApplicationContext.getContext(), info);
            }
        }
    }

    @Override
    protected void onFailure(String serviceId, String msg, String code) {
        // Only remainingAmount failures change the page. The retry button reloads through
        // requestRemainingAmount.
        if ("remainingAmount".equals(serviceId)) {
            iView.setPageError(msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iView.setPageLoading();
                    requestRemainingAmount();
                }
            });
        }
    }

    /**
     * Returns true when the input is rejected, after a toast, and false when it is accepted. If
     * yuanToFen gives "15000" against a noPaymentAmount of "10000", the over-limit toast shows. A
     * result of "0" shows the zero toast. A result of "5000" is stored as orderAmount, the bean
     * goes to setPayInfoBean, and false is returned.
     */
    public boolean isBeyondNoPaymentAmount() {
        if (!TextUtils.isEmpty(iView.getInputAmount())) {
            if (Long.parseLong(MoneyFormatter.yuanToFen(iView.getInputAmount())) > Long.parseLong(getNoPaymentAmount())) {
                ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.pay_online_split_pay_beyond_no_payment_amount));
                return true;
            } else {
                if (Long.parseLong(MoneyFormatter.yuanToFen(iView.getInputAmount())) <= 0) {
                    ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.pay_online_split_pay_input_amount_zero));
                    return true;
                } else {
                    infoBean.orderAmount = MoneyFormatter.yuanToFen(iView.getInputAmount());
                    setPayInfoBean(infoBean);
                }
            }
        } else {
            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.pay_online_split_pay_input_empty));
            return true;
        }
        return false;
    }

    public boolean isBalanceEnough() {
        // An empty or null balance gives false without parsing. A balance of "3000" against
        // converted input of "5000" also gives false. The input must already be non-empty, as
        // isBeyondNoPaymentAmount checks.
        return !TextUtils.isEmpty(getBalanceAmount()) && Long.parseLong(getBalanceAmount()) >= Long.parseLong(MoneyFormatter.yuanToFen(iView.getInputAmount()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The parent's teardown runs first, then the remaining-amount request is cancelled.
        unsubscribeSafe(remainingAmountSubscribe);
    }

    public List<QuickPayCardInfo> getQuickCardList() {
        return quickCardList;
    }

    public void setQuickCardList(List<QuickPayCardInfo> quickCardList) {
        this.quickCardList = quickCardList;
    }

    public List<QuickPayCardInfo> getUnionCardList() {
        return unionCardList;
    }

    public void setUnionCardList(List<QuickPayCardInfo> unionCardList) {
        this.unionCardList = unionCardList;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getNoPaymentAmount() {
        return noPaymentAmount;
    }

    public void setNoPaymentAmount(String noPaymentAmount) {
        this.noPaymentAmount = noPaymentAmount;
    }

    public PayInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(PayInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public String getOrderArray() {
        return orderArray;
    }

    public void setOrderArray(String orderArray) {
        this.orderArray = orderArray;
    }
}
