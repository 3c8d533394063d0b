/*
 * Loads the pay methods for the current order and picks out the default one for display, building
 * on PayPresenter's activity, payMethodModel, getPayInfoBean and its own onSuccess handling.
 * requestDynamicPayType puts the page into a loading state and sends the trade type and order
 * array. On response code 551001 the reply may replace the default type and turns split pay on or
 * off. The matching method is moved out of the list into the history slot. The card lists and
 * balance are only stored here for callers, and isBalanceEnough compares the balance with the
 * order amount.
 */
package com.telsaren.TddPay.presenter.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.pay.IPayMethodView;
import com.telsaren.TddPay.mobile.bean.xml.request.QuickPayCardInfo;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqDynamicPayType;
import com.telsaren.TddPay.mobile.bean.xml.response.RespDynamicPayType;
import com.telsaren.TddPay.mobile.bean.xml.response.SupportPayTypeInfo;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.List;

import rx.Subscription;

public class PayMethodPresenter extends PayPresenter {
    private IPayMethodView iView;

    private Subscription payTypeSubscribe;

    public String getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(String defaultType) {
        this.defaultType = defaultType;
    }

    /**
     * Set by the caller, and replaced when the reply carries a non-empty newPayType.
     */
    private String defaultType;//默认支付方式，有新支付方式返回时取该字段
    private List<QuickPayCardInfo> quickCardList;//快捷支付卡列表
    private List<QuickPayCardInfo> unionCardList;//网关支付卡列表
    private String balanceAmount;//账户余额

    public PayMethodPresenter(Activity activity, IPayMethodView iView) {
        super(activity);
        this.iView=iView;
    }

    public void requestDynamicPayType() {
        iView.setPageLoading();
        // The reply arrives in onSuccess as "dynamicPayType".
        payTypeSubscribe = payMethodModel.requestDynamicPayType(
                new ReqDynamicPayType(getPayInfoBean().tradeType, getPayInfoBean().orderArray)).subscribe(observer);
    }

    @Override
    protected void onSuccess(String methodName, String respCode, String message, Object result) {
        // PayPresenter handles its own method names first; this override only adds the
        // dynamicPayType branch.
        super.onSuccess(methodName, respCode, message, result);
        if ("dynamicPayType".equals(methodName)) {
            payTypeSubscribe.unsubscribe();
            iView.setPageSuccess();
            if (TextUtils.equals("551001", respCode)) {
                RespDynamicPayType dynamicPayTypeBean = (RespDynamicPayType) result;
                if (dynamicPayTypeBean != null) {
                    if (!TextUtils.isEmpty(dynamicPayTypeBean.newPayType)) {
                        defaultType = dynamicPayTypeBean.newPayType;
                    }
                    // Split pay is shown only when morePaymentType equals "1002".
                    iView.showSplitPay(TextUtils.equals("1002", dynamicPayTypeBean.morePaymentType));
                    //选择支付方式-历史支付方式 排序
                    List<SupportPayTypeInfo> supportPaylist = dynamicPayTypeBean.typeList;//支付方式
                    SupportPayTypeInfo defaultTypePayBean = null;
                    // If typeList is null, setList is skipped and the history slot is given null.
                    if (dynamicPayTypeBean.typeList != null) {
                        for (int i = 0; i < supportPaylist.size(); i++) {
                            // Entries match on payState. For example, with list [A, B, C] and
                            // default B, the loop removes B at index 1, the list shown is [A, C],
                            // and B goes to the history slot.
                            if (TextUtils.equals(defaultType, supportPaylist.get(i).payState)) {
                                defaultTypePayBean = supportPaylist.get(i);
                                supportPaylist.remove(i);
                            }
                        }
                        iView.setList(supportPaylist);
                    }
                    iView.showHistoryPayInfo(defaultTypePayBean);
                }
            } else {
                iView.setPageError(message, null);
                ToastUtil.showToast(ApplicationContext.getContext(), message);
            }
        }
    }

    @Override
    protected void onFailure(String methodName, String message, String result) {
        // For the pay-method request the error page offers a retry that sends the same request
        // again. Failures of PayPresenter's other requests close the dialog and show a generic
        // toast instead.
        if ("dynamicPayType".equals(methodName)) {
            iView.setPageError(message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDynamicPayType();
                }
            });
        } else {
            DialogManager.dismiss(activity);
            ToastUtil.showToast(ApplicationContext.getContext(), ApplicationContext.getString(R.string.code_request_fail));
        }
    }

    /**
     * 余额是否充足
     */
    public boolean isBalanceEnough(){
        // Both values are parsed as whole numbers, so balance "5000" against order amount "4999"
        // gives true. An empty or null balance returns false without parsing, and non-numeric text
        // throws NumberFormatException.
        return !TextUtils.isEmpty(getBalanceAmount()) && Long.parseLong(getBalanceAmount()) >= Long.parseLong(getPayInfoBean().orderAmount);
    }

    @Override
    protected void onDestroy() {
        // PayPresenter's own teardown runs first, then the pay-method request is released.
        super.onDestroy();
        unsubscribeSafe(payTypeSubscribe);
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
}
