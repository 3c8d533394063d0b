/*
 * Loads and deletes one bound bank card identified by bankNum, which setBankNum must supply before
 * either request. Both requests go through MyBandCardDetailModel, and replies arrive in onSuccess
 * tagged "queryCardDetail" or "setCardNoExist". Results are shown through IBankCardDetailView, and
 * a successful delete closes the activity. A failed detail query puts the page in an error state
 * whose retry runs queryCardDetail again.
 */
package com.telsaren.TddPay.presenter.pay.bankcard;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.pay.bankcard.IBankCardDetailView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryCardDetail;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryCardDetail;
import com.telsaren.TddPay.model.pay.bankcard.MyBandCardDetailModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

public class MyBankCardDetailPresenter extends BasePresenter {

    private Activity activity;
    private IBankCardDetailView iBankCardDetailView;
    private MyBandCardDetailModel bankcardDetailModel;
    private Subscription queryCardDetail;
    private Subscription setCardNoExist;
    private String bankNum;

    public MyBankCardDetailPresenter(Activity activity, IBankCardDetailView iBankCardDetailView) {
        this.activity = activity;
        this.iBankCardDetailView = iBankCardDetailView;
        this.bankcardDetailModel = new MyBandCardDetailModel();
        regModel(bankcardDetailModel);
    }

    /**
     * 查询银行卡详情
     */
    public void queryCardDetail() {
        ReqQueryCardDetail reqBean = new ReqQueryCardDetail(getBankNum());
        // Page loading is shown while the query runs; onSuccess ends it with setPageSuccess, and
        // onFailure replaces it with the error page.
        queryCardDetail = bankcardDetailModel.queryCardDetail(reqBean).subscribe(observer);
        iBankCardDetailView.setPageLoading();
    }

    /**
     * 删除绑定卡
     */
    public void deleteCardIfExist() {
        // Uses the same request type and the same bankNum as the detail query; its reply is
        // handled in the setCardNoExist branch.
        ReqQueryCardDetail reqBean = new ReqQueryCardDetail(getBankNum());
        setCardNoExist = bankcardDetailModel.deleteCardIfExist(reqBean).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);
        if ("queryCardDetail".equals(method)) {
            iBankCardDetailView.setPageSuccess();
            // 551001 and 551711 are handled alike: a non-null reply fills in the card details.
            if (TextUtils.equals("551001", responseCode)) {
                RespQueryCardDetail respBean = (RespQueryCardDetail) data;
                if (respBean != null) {
                    iBankCardDetailView.setBankCardDatas(respBean);
                }
            } else if (TextUtils.equals("551711", responseCode)) {
                RespQueryCardDetail respBean = (RespQueryCardDetail) data;
                if (respBean != null) {
                    iBankCardDetailView.setBankCardDatas(respBean);
                }
            } else if (TextUtils.equals("551018", responseCode)) {
                // 551018 hides the sub menu and swaps the page for an empty state with a fixed
                // message, the same for the query and the delete.
                iBankCardDetailView.setSubMenuVisibility(false);
                iBankCardDetailView.setPageEmpty(ApplicationContext.getString(R.string.SID10004001_STATE_ERROR_DESC));
            } else {
                // Any other code shows the server's extraInfo in a one-button dialog.
                DialogManager.get(activity, OneOptionDialog.class).showInfo(
                        extraInfo, null, activity.getApplicationContext().getString(R.string.sure));
            }
        } else if ("setCardNoExist".equals(method)) {
            if (TextUtils.equals("551001", responseCode)) {
                // 删除成功
                ToastUtil.show(activity.getApplicationContext().getString(R.string.delete_success));
                // Closing the activity ends the detail screen once the card is gone.
                activity.finish();
            } else if (TextUtils.equals("551018", responseCode)) {
                iBankCardDetailView.setSubMenuVisibility(false);
                iBankCardDetailView.setPageEmpty(activity.getApplicationContext().getString(R.string.SID10004001_STATE_ERROR_DESC));
            } else {
                DialogManager.get(activity, OneOptionDialog.class).showInfo(
                        extraInfo, null, activity.getApplicationContext().getString(R.string.sure));
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        // errorInfo is toasted for every failed request, but only a failed detail query gets the
        // retry page; a failed delete leaves the page as it was.
        ToastUtil.show(errorInfo);
        if ("queryCardDetail".equals(method)) {
            iBankCardDetailView.setPageError(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    queryCardDetail();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // onSuccess does not release these subscriptions, so both are released here.
        batchUnsubscribe(queryCardDetail, setCardNoExist);
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }
}
