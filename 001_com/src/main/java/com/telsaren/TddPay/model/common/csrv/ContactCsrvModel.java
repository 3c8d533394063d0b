/*
 * Supports customer service work orders. Six network calls (list types, read a conversation,
 * reply, open, evaluate, change state) go through HttpUtil as Observables of RequestInfo, and
 * updateMessage marks a work order's local messages as read in the MessageDBManager store. All six
 * endpoint keys are handed to BaseModel. The Context given at construction is kept only for that
 * local database update.
 */
package com.telsaren.TddPay.model.common.csrv;

import android.content.Context;

import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.mobile.MobileApi;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqChangeWorkOrderState;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqEvaluateWorkOrder;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindWorkOrderDes;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqReplyWorkOrder;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqSponsorWorkOrder;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindWorkOrderDes;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindWorkOrderType;
import com.telsaren.TddPay.mobile.bean.xml.response.RespSponsorWorkOrder;
import com.telsaren.TddPay.model.BaseModel;
import com.telsaren.TddPay.network.http.HttpUtil;
import com.telsaren.TddPay.network.http.entity.RequestInfo;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class ContactCsrvModel extends BaseModel {

    /**
     * This is held for the model's lifetime and used only by updateMessage to reach the local
     * message database.
     */
    private Context context;

    /**
     * The six keys passed to super are exactly the ones the network methods below look up in
     * MobileApi.
     */
    public ContactCsrvModel(Context context) {
        super("findWorkOrderType", "findWorkOrderDes", "replyWorkOrder",
                "sponsorWorkOrder", "evaluateWorkOrder", "changeWorkOrderState");
        this.context = context;
    }

    //获取问题列表
    public Observable<RequestInfo> getFindWorkOrderType() {
        // No request bean is sent for this call; null is passed as the body.
        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("findWorkOrderType"), null, RespFindWorkOrderType.class);

    }

    //获取问题对话列表
    public Observable<RequestInfo> getFindWorkOrderDes(ReqFindWorkOrderDes req) {
        return HttpUtil.getInstance()
                .requestRx(MobileApi.get("findWorkOrderDes"), req, RespFindWorkOrderDes.class);
    }

    //工单回复
    public Observable<RequestInfo> getReplyWorkOrder(ReqReplyWorkOrder req) {

        // Replies, evaluations and state changes return only the generic ResponseEntity, while
        // opening a work order is parsed into RespSponsorWorkOrder.
        return HttpUtil.getInstance().
                requestRx(MobileApi.get("replyWorkOrder"), req, ResponseEntity.class);
    }

    public Observable<RequestInfo> getSponsorWorkOrder(ReqSponsorWorkOrder req) {

        return HttpUtil.getInstance().
                requestRx(MobileApi.get("sponsorWorkOrder"), req, RespSponsorWorkOrder.class);
    }

    public Observable<RequestInfo> getEvaluateWorkOrder(ReqEvaluateWorkOrder req) {

        return HttpUtil.getInstance().
                requestRx(MobileApi.get("evaluateWorkOrder"), req, ResponseEntity.class);
    }

    public Observable<RequestInfo> getChangeWorkOrderState(ReqChangeWorkOrderState req) {

        return HttpUtil.getInstance().
                requestRx(MobileApi.get("changeWorkOrderState"), req, ResponseEntity.class);

    }

    /**
     * 将该工单的消息状态变为已读
     */
    public Observable<Void> updateMessage(final String workOrderId) {
        // The database write is deferred and runs again on each subscription, on whatever thread
        // the subscriber's scheduler supplies.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {

                // Only the isread column is updated; its value is set to the string "YES".
                HashMap<String, String> updatedata = new HashMap<String, String>();
                updatedata.put("isread", "YES");
                // The record is selected by workOrderId.
                MessageDBManager.UpdataMsgByMsgId(context, updatedata, workOrderId);
                // No item is emitted; the subscriber is told only that the update has completed.
                subscriber.onCompleted();
            }
        });
    }

}
