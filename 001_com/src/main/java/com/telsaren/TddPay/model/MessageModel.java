/*
 * Reads and updates the local message database and wraps each operation in an RxJava Observable.
 * Nothing runs until the Observable is subscribed. The database work then runs on the io
 * scheduler, and one RequestInfo followed by completion is delivered on the Android main thread.
 * The stored Context and the current account from UserManager are passed to every MessageDBManager
 * call.
 */
package com.telsaren.TddPay.model;

import android.content.Context;

import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageComparator;
import com.telsaren.TddPay.activity.life.jx.vo.MessageListBean;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息 model
 */
public class MessageModel {
    /**
     * These tags are put into each RequestInfo so a shared subscriber can tell which operation
     * produced a result.
     */
    public final static String getSysMessages = "getSysMessages";
    public final static String setMessageRead = "setMessageRead";
    private Context context;

    public MessageModel(Context context) {
        this.context = context;
    }

    /**
     * 获取系统消息（不含客服消息、活动消息、宝贝动态）
     * @return
     */
    public Observable<RequestInfo> getSysMessage() {
        return Observable.create(new Observable.OnSubscribe<RequestInfo>() {

            @Override
            public void call(Subscriber<? super RequestInfo> subscriber) {
                // The database is read here, once for each subscription.
                List<MessageListBean> messageListTemp = getSysMessageData();
                // An empty list is still emitted as a normal result, with code 551018 and a
                // no-notifications message, not as an error.
                if (CheckUtil.isEmpty(messageListTemp)) {
                    subscriber.onNext(new RequestInfo(getSysMessages, "551018", "您还没有通知哦", messageListTemp));
                } else {
                    subscriber.onNext(new RequestInfo(getSysMessages, "551001", "成功", messageListTemp));
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 将消息设为已读
     * @param sendAccount
     */
    public Observable<RequestInfo> setMessageRead(final String sendAccount) {
        return Observable.create(new Observable.OnSubscribe<RequestInfo>() {
            @Override
            public void call(Subscriber<? super RequestInfo> subscriber) {
                HashMap<String, String> updatedata = new HashMap<String, String>();
                updatedata.put("isread", "YES");
                // Sets isread to YES on messages from sendAccount under the current account.
                MessageDBManager.UpdataMsg(context, updatedata, "", sendAccount, UserManager.getUser().getCurrentAccount());
                // The result is emitted without checking the update, and its payload is null.
                subscriber.onNext(new RequestInfo(setMessageRead, "551001", "成功", null));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Turns the messages that GetLastMessageByType returns for the current account into list
     * beans.
     */
    private List<MessageListBean> getSysMessageData(){
        List<com.telsaren.TddPay.activity.life.jx.model.MessageModel> lastMessages = MessageDBManager.GetLastMessageByType(context, UserManager.getUser().getCurrentAccount());
        // The list is sorted in place before filtering, so the output keeps MessageComparator
        // order.
        Collections.sort(lastMessages, new MessageComparator());
        List<MessageListBean> messageListTemp = new ArrayList<>();
        for (int i = 0; i < lastMessages.size(); i++) {
            com.telsaren.TddPay.activity.life.jx.model.MessageModel model = lastMessages.get(i);
            // Any message whose msgType is one of these three is dropped; every other type is
            // kept.
            if(!"客服消息".equals(model.getmsgType()) && !"活动消息".equals(model.getmsgType()) && !"宝贝动态".equals(model.getmsgType())) {
                MessageListBean listbean = new MessageListBean();
                listbean.setSendAccount(model.getsendAccount());
                listbean.setMsgCreateTime(model.getmsgCreateTime());
                // A non-null, non-empty remark becomes the display name; a null or empty remark
                // falls back to getname().
                if ((model.getremark() != null) && !"".equals(model.getremark())) {
                    listbean.setName(model.getremark());
                } else {
                    listbean.setName(model.getname());
                }
                // Only SYSTEM messages get the text as signature plus both type fields; other
                // messages leave these fields unset.
                if ("SYSTEM".equals(model.gettype())) {
                    listbean.setSignature(model.gettextstr());
                    listbean.setSystemMsgType("SYSTEM");
                    listbean.setMsgType(model.getmsgType());
                }
                listbean.setHeaderImg(model.getheader());
                listbean.setIsread(model.getisread());
                messageListTemp.add(listbean);
            }
        }
        return messageListTemp;
    }
}
