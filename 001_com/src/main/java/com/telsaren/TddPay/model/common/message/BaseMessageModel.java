/*
 * Reads the current account's locally stored messages of one type, and deletes a stored message.
 * Each public method returns an Observable that, once subscribed, does its database work on the io
 * scheduler, emits a single RequestInfo on the Android main thread and then completes.
 * getMessagesByType hands the reading to getMessagesByType0. That method turns each stored row's
 * JSON into a SysMsgList and corrects some of its fields from the row before returning the list in
 * reverse order.
 */
package com.telsaren.TddPay.model.common.message;

import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.SysMsgList;
import com.telsaren.TddPay.bean.SystemMsgResource;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.converter.GsonConverter;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseMessageModel extends BaseModel
{
    /**
     * Request names passed as the first RequestInfo argument, so a subscriber can tell which call
     * a result came from.
     */
    public final static String getMessagesByType = "getMessagesByType";
    public final static String deleteMessage = "deleteMessage";

    public BaseMessageModel(){
        super();

    }

    public Observable<RequestInfo> getMessagesByType (final String type)
    {
        return Observable.create(new Observable.OnSubscribe<RequestInfo>()
        {
            @Override
            public void call(Subscriber<? super RequestInfo> subscriber)
            {
                ArrayList<SysMsgList> sysMsgLists = getMessagesByType0(type);
                // An empty result is still delivered through onNext, with code 551018 instead of
                // 551001, not as an error, so subscribers must handle an empty list.
                if(CheckUtil.isEmpty(sysMsgLists)){
                    subscriber.onNext(new RequestInfo(getMessagesByType,"551018","还没有消息哦~",sysMsgLists));
                }else{
                    subscriber.onNext(new RequestInfo(getMessagesByType,"551001","成功"  ,sysMsgLists));
                }
                subscriber.onCompleted();


            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<RequestInfo> deleteMessage(final String msgId,final String sendAccount){
        return  Observable.create(new Observable.OnSubscribe<RequestInfo>()
        {
            @Override
            public void call(Subscriber<? super RequestInfo> subscriber)
            {
                // The success code is emitted as soon as DeleteMsg returns, whatever it changed;
                // the current account is read from UserManager at subscribe time.
                MessageDBManager.DeleteMsg(ApplicationContext.getContext(), msgId, sendAccount, UserManager.getUser().getCurrentAccount());
                subscriber.onNext(new RequestInfo(deleteMessage,"551001","成功",null));
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    private ArrayList<SysMsgList> getMessagesByType0(String type)
    {
        List<com.telsaren.TddPay.activity.life.jx.model.MessageModel> datas = MessageDBManager.GetAllMsg(ApplicationContext.getContext(), type,"ALL",UserManager.getUser().getCurrentAccount());
        int size = datas.size();
        ArrayList<SysMsgList> msgList = new ArrayList<SysMsgList>(size);
        for (int i = 0; i < size; i++) {
            // Each row keeps the full message as JSON in its image field; that JSON must parse to
            // a SysMsgList.
            String jsonString = datas.get(i).getimage();
            SysMsgList bean = GsonConverter.toObject(jsonString, SysMsgList.class);
            // Create time and message id are taken from the row, not the JSON. The get(0) call
            // requires the parsed messageList to have at least one resource.
            bean.getMessageList().setMsgCreateTime(datas.get(i).getmsgCreateTime());
            bean.getMessageList().getResource().get(0).setMessageId(datas.get(i).getmsgId());

            // 发送账号取消息类型的Base64编码
            try {
                bean.getMessageList().setSendAccount(StringConverter.encryptBase64(bean.getMessageList().getMessageType()));
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the bean keeps the sendAccount from its JSON and is still
                // added to the list.
                e.printStackTrace();
            }

            msgList.add(bean);

        }

        // Reverses the database order, so rows read as A, B, C are returned as C, B, A.
        Collections.reverse(msgList);
        return msgList;
    }
}
