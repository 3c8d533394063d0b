/*
 * Provides the network calls for the work order (ticket) flow and one local database update. Each
 * network method sends its request bean to the endpoint that MobileApi maps to a fixed key and
 * parses the reply into a given class. It returns the Observable of RequestInfo from HttpUtil. The
 * stored Context is used only by updateMessage.
 */
package com.telsaren.TddPay.model.csrv;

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

/**
 * 联系客服 model
 */
public class ContactCsrvModel extends BaseModel {
    /**
     * Needed only for the MessageDBManager write in updateMessage.
     */
    private Context context;

    public ContactCsrvModel(Context context) {
        // Passes BaseModel the same six keys that the methods below give to MobileApi.get.
        super("findWorkOrderType", "findWorkOrderDes", "replyWorkOrder", "sponsorWorkOrder", "evaluateWorkOrder","changeWorkOrderState");
        this.context = context;
    }

    /**
     * 获取查询工单类型
     *
     * @return
     */
    public Observable<RequestInfo> getFindWorkOrderType() {
        // No request bean is sent; the reply is parsed into RespFindWorkOrderType.
        return HttpUtil.getInstance().requestRx(MobileApi.get("findWorkOrderType"), null, RespFindWorkOrderType.class);
    }

    /**
     * 获取工单详情
     *
     * @return
     */
    public Observable<RequestInfo> getFindWorkOrderDes(ReqFindWorkOrderDes reqBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("findWorkOrderDes"), reqBean, RespFindWorkOrderDes.class);
    }

    /**
     * 回复工单
     *
     * @return
     */
    public Observable<RequestInfo> getReplyWorkOrder(ReqReplyWorkOrder reqBean) {
        // Reply, evaluate and change-state calls parse into the plain ResponseEntity instead of a
        // dedicated response class.
        return HttpUtil.getInstance().requestRx(MobileApi.get("replyWorkOrder"), reqBean, ResponseEntity.class);
    }

    /**
     * 发起工单
     *
     * @return
     */
    public Observable<RequestInfo> getSponsorWorkOrder(ReqSponsorWorkOrder reqBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("sponsorWorkOrder"), reqBean, RespSponsorWorkOrder.class);
    }

    /**
     * 评价工单
     *
     * @return
     */
    public Observable<RequestInfo> getEvaluateWorkOrder(ReqEvaluateWorkOrder reqBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("evaluateWorkOrder"), reqBean, ResponseEntity.class);
    }

    /**
     * 修改工单状态
     *
     * @return
     */
    public Observable<RequestInfo> getChangeWorkOrderState(ReqChangeWorkOrderState reqBean) {
        return HttpUtil.getInstance().requestRx(MobileApi.get("changeWorkOrderState"), reqBean, ResponseEntity.class);
    }

    /**
     * 更新消息
     * @param workOrderId
     * @return
     */
    public Observable<Void> updateMessage(final String workOrderId){
       // No subscribeOn or observeOn is applied, so the write runs on the thread that subscribes.
       // The Observable emits no items, only completion.
       return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                HashMap<String, String> updatedata = new HashMap<String, String>();
                updatedata.put("isread", "YES");
                // Marks the messages whose message ID equals workOrderId as read.
                MessageDBManager.UpdataMsgByMsgId(context,updatedata,workOrderId);
                subscriber.onCompleted();
            }
        });
    }

}
