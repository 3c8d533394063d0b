/*
 * Runs a customer-service work-order screen. It loads order types and the message thread of one
 * order, starts a new order, replies, closes and rates it, and uploads an image that becomes a
 * reply or the first message. workOrderId is the shared state. While it is empty, an uploaded
 * image sponsors a new order; the sponsor response stores the returned id and reloads the thread,
 * and each reply reloads it too. onSuccess routes by method name, ends the matching stored
 * Subscription and feeds the view. Only thread-loading failures reach the user as an error page
 * with retry.
 */
package com.telsaren.TddPay.presenter.common.csrv;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.iview.common.csrv.IContactCsrvView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqChangeWorkOrderState;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqEvaluateWorkOrder;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindWorkOrderDes;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqReplyWorkOrder;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqSponsorWorkOrder;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindWorkOrderDes;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindWorkOrderType;
import com.telsaren.TddPay.mobile.bean.xml.response.RespSponsorWorkOrder;
import com.telsaren.TddPay.model.common.csrv.ContactCsrvModel;
import com.telsaren.TddPay.network.http.callback.HttpUploadCallback;
import com.telsaren.TddPay.network.http.entity.UploadRequestEntity;
import com.telsaren.TddPay.network.http.uploader.UploadManager;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

import rx.Subscription;
import rx.functions.Action1;

public class ContactCsrvPresenter extends BasePresenter {
    private Activity activity;
    private IContactCsrvView iView;
    private ContactCsrvModel model;

    private Subscription findWorkOrderTypeSub;
    private Subscription findWorkOrderDesSub;
    private Subscription replyWorkOrderSub;
    private Subscription sponsorWorkOrderSub;
    private Subscription changeWorkOrderStateSub;
    private Subscription evaluateWorkOrderSub;

    private ReqFindWorkOrderDes reqFindWorkOrderDes;
    private ReqReplyWorkOrder reqReplyWorkOrder;


    /**
     * Empty or null means no order exists yet; uploadFile checks this to choose between sponsoring
     * and replying.
     */
    private String workOrderId;
    private String workOrderStatus;
    //存储评价星级的字符串
    private String startCount;

    public ContactCsrvPresenter(Activity activity, IContactCsrvView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new ContactCsrvModel(activity);
        regModel(model);
    }

    /**
     * The emitted value is ignored and the Subscription is not kept, so onDestroy cannot cancel
     * this call.
     */
    public void updateMsgDB(String id) {
        model.updateMessage(id).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

            }
        });
    }

    /**
     * The page shows the loading state before the request. The onSuccess branch for this method
     * reads data without checking respCode.
     */
    public void findWorkOrderType() {
        iView.setPageLoading();
        findWorkOrderTypeSub = model.getFindWorkOrderType().subscribe(observer);
    }

    public void findWorkOrderDes() {
        if (reqFindWorkOrderDes == null) {
            reqFindWorkOrderDes = new ReqFindWorkOrderDes();
        }
        reqFindWorkOrderDes.workOrderId = getWorkOrderId();
        reqFindWorkOrderDes.pageNum = String.valueOf(iView.getPageNo());
        // The page size is fixed at 1000 rather than read from the view, so one request returns
        // the thread in a single page; readType is also a fixed literal.
        reqFindWorkOrderDes.pageSize = String.valueOf(1000);
        reqFindWorkOrderDes.readType = "1001";
        findWorkOrderDesSub = model.getFindWorkOrderDes(reqFindWorkOrderDes).subscribe(observer);
    }

    public void replyWorkOrder(String nwtext) {
        if (reqReplyWorkOrder == null) {
            reqReplyWorkOrder = new ReqReplyWorkOrder();
        }
        reqReplyWorkOrder.workOrderId = getWorkOrderId();
        // If encoding throws, the exception is only printed and the request is still sent. The
        // reused request keeps its previous workOrderContent, which is null on first use.
        try {
            reqReplyWorkOrder.workOrderContent = StringConverter.encryptBase64(nwtext);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        replyWorkOrderSub = model.getReplyWorkOrder(reqReplyWorkOrder).subscribe(observer);
    }

    public void sponsorWorkOrder(String wroderTitle, String nwtext) {
        ReqSponsorWorkOrder reqSponsorWorkOrder = new ReqSponsorWorkOrder();
        // The type comes from the view's current selection, read when this method runs.
        reqSponsorWorkOrder.workOrderTypeId = iView.getWorkOrderTypeBean().workOrderTypeId;
        try {
            reqSponsorWorkOrder.workOrderContent = StringConverter.encryptBase64(wroderTitle);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Despite the parameter names, the first argument is Base64-encoded into workOrderContent
        // and the second is sent unencoded as workOrderImg.
        reqSponsorWorkOrder.workOrderImg = nwtext;
        sponsorWorkOrderSub = model.getSponsorWorkOrder(reqSponsorWorkOrder).subscribe(observer);
    }

    //关闭工单
    public void changeWorkOrderState() {
        // A new request is built each call, carrying only the current workOrderId. On code 551001
        // onSuccess passes "1003" to setWorkOrderEnd.
        ReqChangeWorkOrderState reqChangeWorkOrderState = new ReqChangeWorkOrderState();
        reqChangeWorkOrderState.workOrderId = workOrderId;
        changeWorkOrderStateSub = model.getChangeWorkOrderState(reqChangeWorkOrderState).subscribe(observer);
    }

    //评估工单
    public void evaluateWorkOrder() {
        // startCount holds the rating's display text, not a number. It is matched against
        // localized strings, so "very satisfied" text gives "5", "satisfied" gives "4" and "bad"
        // gives "1". Any other value, including null, leaves the request's startCount unset.
        ReqEvaluateWorkOrder reqEvaluateWorkOrder = new ReqEvaluateWorkOrder();
        reqEvaluateWorkOrder.workOrderId = workOrderId;
        if (TextUtils.equals(ApplicationContext.getString(R.string.common_csrv_very_satisfy), startCount)) {
            reqEvaluateWorkOrder.startCount = "5";
        } else if (TextUtils.equals(ApplicationContext.getString(R.string.common_csrv_satisfy), startCount)) {
            reqEvaluateWorkOrder.startCount = "4";
        } else if (TextUtils.equals(ApplicationContext.getString(R.string.common_csrv_bad), startCount)) {
            reqEvaluateWorkOrder.startCount = "1";
        }
        evaluateWorkOrderSub = model.getEvaluateWorkOrder(reqEvaluateWorkOrder).subscribe(observer);
    }


    public void uploadFile(final String imagePath) {
        final String mobilePhone = UserManager.getUser().getCurrentAccount();
        // MessageFormat joins the account, an empty field and 1011 with ampersands. An account "A"
        // gives "A&&1011".
        String uploadSelfparam = MessageFormat.format("{0}&{1}&{2}", mobilePhone, "", "1011");
        UploadManager.upload(new UploadRequestEntity(URL.getUpload(), imagePath, mobilePhone, 1011, uploadSelfparam), new HttpUploadCallback() {
            @Override
            public void onStart(String method) {

            }

            @Override
            public void onProgress(String method, long bytesWritten, long contentLength) {

            }

            @Override
            public void onSuccess(String method, String rspCode, String rspDesc, Object response) {
                // Only rspCode "9000" continues. Any other code is ignored without feedback, and
                // only onFailed shows a toast.
                if ("9000".equals(rspCode)) {
                    // The response string is shown in the thread at once through setOneData, then
                    // sent. With no order yet it becomes the new order's image, with the type name
                    // as content; otherwise it becomes a reply, which replyWorkOrder
                    // Base64-encodes.
                    if (TextUtils.isEmpty(workOrderId)) {
                        iView.setOneData(iView.getFindWordOrderBean("1001", (String) response));
                        sponsorWorkOrder(iView.getWorkOrderTypeBean().workOrderTypeName, (String) response);
                    } else {
                        iView.setOneData(iView.getFindWordOrderBean("1001", (String) response));
                        replyWorkOrder((String) response);
                    }
                }
            }

            @Override
            public void onFinish(String method) {

            }

            @Override
            public void onFailed(String method, String errorDesc) {
                ToastUtil.showToast(activity, errorDesc);
            }
        });
    }

    /**
     * Each branch ends its stored Subscription before using the result, and only the method names
     * listed here are handled.
     */
    @Override
    protected void onSuccess(String method, String respCode, String rspDesc, Object data) {
        if (TextUtils.equals("findWorkOrderType", method)) {
            iView.setPageSuccess();
            findWorkOrderTypeSub.unsubscribe();
            RespFindWorkOrderType bean = (RespFindWorkOrderType) data;
            iView.setOrderType(bean);
        } else if (TextUtils.equals("findWorkOrderDes", method)) {
            findWorkOrderDesSub.unsubscribe();
            iView.setPageSuccess();
            if (TextUtils.equals("551001", respCode)) {
                RespFindWorkOrderDes bean = (RespFindWorkOrderDes) data;
                // The stored rating text later drives evaluateWorkOrder, so loading a thread
                // updates what a rating request sends.
                setStartCount(bean.mix.startCount);
                iView.setMix(bean.mix);
                iView.bindList(bean.findWordOrderBeanList);
                // The state of the first message decides whether the order is shown as ended; an
                // empty list leaves that state untouched.
                if (!bean.findWordOrderBeanList.isEmpty()) {
                    iView.setWorkOrderEnd(bean.findWordOrderBeanList.get(0).workOrderStaste);
                }
            } else {
                // Any other code stops the pull-to-refresh indicator without changing the list.
                iView.stopPulling(1000);
            }
        } else if (TextUtils.equals("replyWorkOrder", method)) {
            replyWorkOrderSub.unsubscribe();
            if (TextUtils.equals("551001", respCode)) {
                findWorkOrderDes();
            }
        } else if (TextUtils.equals("sponsorWorkOrder", method)) {
            sponsorWorkOrderSub.unsubscribe();
            if (TextUtils.equals("551001", respCode)) {
                RespSponsorWorkOrder respSponsorWorkOrder = (RespSponsorWorkOrder) data;
                // The new id switches later uploads from sponsoring to replying, and
                // findWorkOrderDes reads it for the reload.
                setWorkOrderId(respSponsorWorkOrder.workOrderId);
                findWorkOrderDes();
            } else {
                // A failing sponsor code shows a busy message and leaves workOrderId unset, so the
                // next upload tries to sponsor again.
                ToastUtil.showToast(activity, ApplicationContext.getString(R.string.common_csrv_queue_busy_try_again));
            }
        } else if (TextUtils.equals("evaluateWorkOrder", method)) {
            evaluateWorkOrderSub.unsubscribe();
            if (TextUtils.equals("551001", respCode)) {
                iView.setWorkOrderEnd("1004");
            }
        } else if (TextUtils.equals("changeWorkOrderState", method)) {
            changeWorkOrderStateSub.unsubscribe();
            if (TextUtils.equals("551001", respCode)) {
                iView.setWorkOrderEnd("1003");
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorDesc, String responseCode) {
        // Failures of every other method are dropped here. The retry reloads the thread using the
        // current workOrderId.
        if (TextUtils.equals(method, "findWorkOrderDes")) {
            iView.setPageError(errorDesc, new LazyOnClickListener() {
                @Override
                public void onLazyClick(View view) {
                    findWorkOrderDes();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // unsubscribeSafe is called for every stored Subscription, including ones never created
        // because their request was never made.
        unsubscribeSafe(findWorkOrderTypeSub);
        unsubscribeSafe(findWorkOrderDesSub);
        unsubscribeSafe(replyWorkOrderSub);
        unsubscribeSafe(sponsorWorkOrderSub);
        unsubscribeSafe(evaluateWorkOrderSub);
        unsubscribeSafe(changeWorkOrderStateSub);
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }


    public String getWorkOrderStatus() {
        return workOrderStatus;
    }

    public void setWorkOrderStatus(String workOrderStatus) {
        this.workOrderStatus = workOrderStatus;
    }

    public String getStartCount() {
        return startCount;
    }

    public void setStartCount(String startCount) {
        this.startCount = startCount;
    }
}
