/*
 * Loads the message list for one sender account and deletes single messages, showing the results
 * through IBaseMessageView. Both requests subscribe the shared observer inherited from
 * BasePresenter. Its replies come back into onSuccess, which tells them apart by method name.
 * setSendAccount must run before requestMessagesByType, because the request reads the stored
 * account. setSendAccount also derives the sender label held in from.
 */
package com.telsaren.TddPay.presenter.common.message;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.bean.SystemMsgModel;
import com.telsaren.TddPay.bean.SystemMsgResource;
import com.telsaren.TddPay.iview.common.message.IBaseMessageView;
import com.telsaren.TddPay.model.common.message.BaseMessageModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

import rx.Subscription;

public class BaseMessagePresenter extends BasePresenter {

    private Activity activity;
    private IBaseMessageView iView;
    private BaseMessageModel model;
    private Subscription getMessagesByTypeSub;

    public BaseMessagePresenter(Activity activity, IBaseMessageView iView) {
        super();
        this.activity = activity;
        this.iView = iView;
        model = new BaseMessageModel();
        regModel(model);
    }

    /**
     * 消息
     */
    public void requestMessagesByType() {
        // Uses whatever account setSendAccount last stored; if it was never called, the model
        // receives null.
        getMessagesByTypeSub = model.getMessagesByType(getSendAccount()).subscribe(observer);
    }

    private Subscription deleteMessageSub;
    /**
     * Position of the most recent delete, removed from the view when its reply arrives; a second
     * deleteMessage before the first reply overwrites it.
     */
    private int delPos;

    public void deleteMessage(int position, SystemMsgModel model) {
        delPos = position;
        // The parameter shadows the model field, hence this.model; the message id comes from the
        // first resource entry, so the resource list must not be empty.
        deleteMessageSub = this.model.deleteMessage(model.getResource().get(0).getMessageId(), model.getSendAccount()).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String code, String message, Object obj) {
        super.onSuccess(method, code, message, obj);
        if (TextUtils.equals(method, "getMessagesByType")) {
            getMessagesByTypeSub.unsubscribe();
            // 隐藏加载框
            iView.setPageSuccess();
            // Any other reply code leaves the page shown as loaded, with the list unchanged.
            if (TextUtils.equals("551001", code)) { // 成功
                List list = (List) obj;
                //更改ui
                iView.setList(list);
            } else if (TextUtils.equals("551018", code)) { // 无消息
                iView.setPageEmpty(message);
            }
        } else if (TextUtils.equals(method, "deleteMessage")) {
            deleteMessageSub.unsubscribe();
            iView.removeItem(delPos);
        }
    }

    @Override
    protected void onDestroy() {
        batchUnsubscribe(getMessagesByTypeSub, deleteMessageSub);
    }

    private String from;

    public String getFrom() {
        return this.from;
    }

    private String sendAccount;

    public String getSendAccount() {
        return sendAccount;
    }

    public void setSendAccount(String sendAccount) {
        this.sendAccount = sendAccount;

        // Fallback label, kept when the account is empty or decoding throws; otherwise the
        // Base64-decoded account becomes the label.
        String from = "系统消息";
        if (!TextUtils.isEmpty(sendAccount)) {
            try {
                //解码
                from = StringConverter.decodeBase64(sendAccount);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        setFrom(from);
    }

    private void setFrom(String from){
        this.from = from;
    }

}
