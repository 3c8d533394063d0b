/*
 * Loads the list of bound bank cards through MyBankCardListModel and shows it on
 * IBankCardListView. queryBindBankCardRecord puts the page into a loading state, and onSuccess
 * settles it as a card list, an empty view or a dialog with the server's message. onFailure shows
 * an error page whose retry calls queryBindBankCardRecord again.
 */
package com.telsaren.TddPay.presenter.pay.bankcard;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.pay.bankcard.IBankCardListView;
import com.telsaren.TddPay.mobile.bean.xml.response.RespQueryBindBankCardRecord;
import com.telsaren.TddPay.model.pay.bankcard.MyBankCardListModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;

import rx.Subscription;

public class MyBankCardListPresenter extends BasePresenter {

    private Activity activity;
    private IBankCardListView iBankCardListView;
    private Subscription queryBindBankCardRecord;
    private MyBankCardListModel myBankCardListModel;
    /**
     * Keeps the last list reply, and it is replaced only when a 551001 reply arrives.
     */
    private RespQueryBindBankCardRecord respBean;
    public MyBankCardListPresenter(Activity mContext, IBankCardListView iBankCardListView) {
        this.activity = mContext;
        this.iBankCardListView = iBankCardListView;
        this.myBankCardListModel = new MyBankCardListModel();
        regModel(myBankCardListModel);
    }

    public void queryBindBankCardRecord() {
        queryBindBankCardRecord = myBankCardListModel.requestBankCardListAction().subscribe(observer);
        iBankCardListView.setPageLoading();
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);
        if ("queryBindBankCardRecord".equals(method)) {
            // Loading ends for every reply to this method, before the code is checked.
            iBankCardListView.setPageSuccess();
            // The finished request is released right away.
            queryBindBankCardRecord.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
            respBean = (RespQueryBindBankCardRecord) data;
            if (respBean != null) {
                iBankCardListView.setBankCardRecord(respBean);
            }
            } else if (TextUtils.equals("551018", responseCode)) {
                // 551018 shows the empty-card view rather than an error; any other code shows
                // extraInfo in a one-button dialog.
                iBankCardListView.setEmptyBankCardView();
            } else {
                DialogManager.get(activity, OneOptionDialog.class).showInfo(
                        extraInfo, null, activity.getApplicationContext().getString(R.string.sure));
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        ToastUtil.show(errorInfo);
        // The retry listener repeats the same query, which sets page loading again and replaces
        // the stored subscription.
        iBankCardListView.setPageError(errorInfo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryBindBankCardRecord();
            }
        });
    }

    @Override
    protected void onDestroy() {
        batchUnsubscribe(queryBindBankCardRecord);
    }
}
