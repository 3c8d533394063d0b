/*
 * Requests the bank list for shortcut pay through ShortcutPayModel and passes a non-empty list to
 * IShortcutPayView. Code 551001 with no body shows a one-button dialog with the server's info.
 * Other codes, empty lists and failures change nothing.
 */
package com.telsaren.TddPay.presenter.pay;

import android.content.Context;
import android.text.TextUtils;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.common.mobile.bean.xml.response.RespFindUnionPayBank;
import com.telsaren.TddPay.common.mobile.bean.xml.response.RespFindUnionPayBankColumn;
import com.telsaren.TddPay.iview.pay.IShortcutPayView;
import com.telsaren.TddPay.model.pay.ShortcutPayModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.NewDialogUtil;

import java.util.List;

import rx.Subscription;

public class ShortcutPayPresenter extends BasePresenter {

    private ShortcutPayModel shortcutPayModel;
    private Context mContext;
    private IShortcutPayView iShortcutPayView;
    private Subscription subscription_getEposBank;

    private List<RespFindUnionPayBankColumn> list;
    private RespFindUnionPayBank respFindUnionPayBank;

    public ShortcutPayPresenter(Context context, IShortcutPayView iView) {
        mContext = context;
        iShortcutPayView = iView;
        shortcutPayModel = new ShortcutPayModel();
        regModel(shortcutPayModel);
    }

    public void requestMangerCashDetetails() {
        subscription_getEposBank = shortcutPayModel.requestMangerCashDetetails().subscribe(observer);
    }

    @Override
    protected void onSuccess(String serviceId, String code, String info, Object obj) {
        // serviceId is not checked, so any success with code 551001 is cast to
        // RespFindUnionPayBank.
        if (TextUtils.equals(code, "551001")) {
            respFindUnionPayBank = (RespFindUnionPayBank) obj;
            if (null != respFindUnionPayBank) {
                list = respFindUnionPayBank.list;
                // An empty list updates nothing and shows no dialog.
                if (null != list && list.size() > 0) {
                    iShortcutPayView.setDatas(list);
                }
            } else {
                // Uses the Context given to the constructor for both the dialog and its button
                // label.
                NewDialogUtil.showOneBtnDialog(mContext, info, null, mContext.getString(R.string.sure), true);
            }
        }
    }

    @Override
    protected void onFailure(String serviceId, String msg, String code) {

    }

    @Override
    protected void onDestroy() {
        // The subscription is null if requestMangerCashDetetails never ran.
        batchUnsubscribe(subscription_getEposBank);
    }
}
