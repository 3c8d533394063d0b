/*
 * Fetches the system message list and marks one sender's messages as read. The shared observer
 * routes both replies into onSuccess, which picks the branch by method name. Each subscription is
 * released once its reply arrives, and onDestroy unsubscribes whatever is still held.
 */
package com.telsaren.TddPay.presenter.common.message;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.iview.IMessageView;
import com.telsaren.TddPay.model.common.message.MessageModel;
import com.telsaren.TddPay.presenter.BasePresenter;

import java.util.List;

import rx.Subscription;

/**
 * 类描述：生活消息presenter
 */
public class MessagePresenter extends BasePresenter {

    private IMessageView iMessageView;
    private MessageModel model;
    private Subscription subscription;
    private Subscription subMessageRead;
    public MessagePresenter(Activity activity, IMessageView iMessageView) {
        this.iMessageView = iMessageView;
        model = new MessageModel(activity);
    }

    @Override
    protected void onDestroy() {
        // Either field may still be null if its request was never made.
        unsubscribeSafe(subscription);
        unsubscribeSafe(subMessageRead);
    }

    /**
     * 展示消息
     */
    public void showMessage() {
        subscription = model.getSysMessage().subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String code, String message, Object obj) {
        super.onSuccess(method, code, message, obj);
        // These method strings must match the names the model reports, or the reply matches no
        // branch and nothing happens.
        if (TextUtils.equals(method, "getSysMessages")) {
            subscription.unsubscribe();
            // 隐藏加载框
            iMessageView.setPageSuccess();
            if (TextUtils.equals("551001", code)) { // 成功
                List list = (List) obj;
                //更改ui
                iMessageView.setList(list);
            } else if (TextUtils.equals("551018", code)) { // 无消息
                iMessageView.setPageEmpty(message);
            }
        } else if(TextUtils.equals(method,"setMessageRead")){
            subMessageRead.unsubscribe();
        }
    }

    /**
     * 设置消息已读
     */
    public void setMessageRead(String sender) {
        subMessageRead = model.setMessageRead(sender).subscribe(observer);
    }
}
