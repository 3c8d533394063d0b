/*
 * Builds the notification list from the newest stored message of each type for the current
 * account, and marks a sender's messages as read. Both public methods return Observables that do
 * database work on the io scheduler, emit one RequestInfo on the Android main thread, then
 * complete. The Context given to the constructor is kept and used for every MessageDBManager call.
 */
package com.telsaren.TddPay.model.common.message;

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

public class MessageModel {
    /**
     * Names passed as the first RequestInfo argument to tag which call produced each result.
     */
    public final static String getSysMessages = "getSysMessages";
    public final static String setMessageRead = "setMessageRead";
    private Context context;
    public MessageModel(Context context) {
            this.context = context;
    }
    public Observable<RequestInfo> getSysMessage() {
        return Observable.create(new Observable.OnSubscribe<RequestInfo>() {

            @Override
            public void call(Subscriber<? super RequestInfo> subscriber) {
                List<MessageListBean> messageListTemp =getSysMessageData();
                // An empty list is sent through onNext with code 551018, not through onError.
                if(CheckUtil.isEmpty(messageListTemp)){
                    subscriber.onNext(new RequestInfo(getSysMessages,"551018","您还没有通知哦",messageListTemp));
                }else{
                    subscriber.onNext(new RequestInfo(getSysMessages,"551001","成功",messageListTemp));
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<RequestInfo> setMessageRead(final String sendAccount) {
        return Observable.create(new Observable.OnSubscribe<RequestInfo>() {

            @Override
            public void call(Subscriber<? super RequestInfo> subscriber) {
                // A single-column update sets isread to "YES" on the rows matched by sendAccount
                // and the current account.
                HashMap<String, String> updatedata = new HashMap<String, String>();
                updatedata.put("isread", "YES");
                MessageDBManager.UpdataMsg(context, updatedata, "", sendAccount,UserManager.getUser().getCurrentAccount());
                // Success is reported once UpdataMsg returns, without checking how many rows
                // changed.
                subscriber.onNext(new RequestInfo(setMessageRead,"551001","成功",null));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private List<MessageListBean> getSysMessageData() {
        List<com.telsaren.TddPay.activity.life.jx.model.MessageModel> messagesTemp = MessageDBManager.GetLastMessageByType(context,UserManager.getUser().getCurrentAccount()); // 取出每种类型的最后一条消息
        // Sorting happens before filtering, so the returned list keeps the MessageComparator
        // order.
        Collections.sort(messagesTemp, new MessageComparator());
        List<MessageListBean> messageListTemp = new ArrayList<MessageListBean>();
        for (int i = 0; i < messagesTemp.size(); i++) {
            com.telsaren.TddPay.activity.life.jx.model.MessageModel model = messagesTemp.get(i);
            // 排除客服消息、活动消息和宝贝动态
            if (!"客服消息".equals(model.getmsgType()) && !"活动消息".equals(model.getmsgType()) && !"宝贝动态".equals(model.getmsgType())) {
                MessageListBean listbean = new MessageListBean();
                listbean.setSendAccount(model.getsendAccount());
                listbean.setMsgCreateTime(model.getmsgCreateTime());
                // A null or empty remark falls back to the name, so remark "" with name "N" gives
                // "N", and remark "R" gives "R".
                listbean.setName(model.getremark() == null || "".equals(model.getremark()) ? model.getname() : model.getremark());
                // Signature, systemMsgType and msgType are set only for SYSTEM rows; for other
                // rows the bean keeps its defaults for these fields.
                if ("SYSTEM".equals(model.gettype())) { // 判断是系统消息
                    listbean.setSignature(model.gettextstr());
                    listbean.setSystemMsgType("SYSTEM");
                    listbean.setMsgType(model.getmsgType());
                }
                // Header image and read flag are copied for every row that passes the filter.
                listbean.setHeaderImg(model.getheader());
                listbean.setIsread(model.getisread());
                messageListTemp.add(listbean);
            }
        }

      return messageListTemp;
    }
}
