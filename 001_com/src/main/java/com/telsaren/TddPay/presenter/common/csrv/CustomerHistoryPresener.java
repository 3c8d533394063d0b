/*
 * Backs the customer-service history screen. It builds a set of work-order ids from unread local
 * service messages, then requests a page of work orders and flags each order in that set before
 * binding the list. Paging follows the view's page number and size, and a short page turns off
 * loading more. Deleting an order on the server and deleting its local messages are separate
 * public calls with no ordering between them here. Opening an order marks its messages read
 * through the contact model.
 */
package com.telsaren.TddPay.presenter.common.csrv;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.activity.life.jx.db.MessageDBManager;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.iview.common.csrv.ICustomerHistoryView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqDelWorkOrderbyWorkId;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindWorkOrderAll;
import com.telsaren.TddPay.mobile.bean.xml.response.FindWorkOrderAllBean;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindWorkOrderAll;
import com.telsaren.TddPay.model.common.csrv.ContactCsrvModel;
import com.telsaren.TddPay.model.common.csrv.CustomerHistoryModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.HashSet;
import java.util.Set;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 客服会话历史：分页加载工单，有未读客服消息的工单标为未读（readState 1002）；删除工单及其本地消息。
 */
public class CustomerHistoryPresener extends BasePresenter {
    private Activity activity;
    private ICustomerHistoryView iView;
    private CustomerHistoryModel model;
    private ContactCsrvModel contactModel;

    private Subscription findWorkOrderAllSub;
    private Subscription delWorkOrderbyWorkIdSub;

    /** 有未读客服消息的工单号 */
    private final Set<String> unreadWorkOrders = new HashSet<String>();

    public CustomerHistoryPresener(Activity activity, ICustomerHistoryView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new CustomerHistoryModel();
        regModel(model);
        contactModel = new ContactCsrvModel(activity);
        regModel(contactModel);
    }

    /** 读取本地未读的客服消息，再从当前页加载工单 */
    public void getCsrvUnreadMsg() {
        // Cleared first, so messages read since the last refresh no longer flag their orders.
        unreadWorkOrders.clear();
        for (MessageModel msg : MessageDBManager.getMsgByType(activity, CustomerHelpPresenter.CSRV_MSG_TYPE, "NO")) {
            // The message id is what onSuccess later matches against each order's workOrderId.
            unreadWorkOrders.add(msg.getmsgId());
        }
        // The fetch starts only after the set is filled, so the flags apply to the page that comes
        // back.
        findWorkOrderAll();
    }

    public void findWorkOrderAll() {
        ReqFindWorkOrderAll req = new ReqFindWorkOrderAll();
        req.findType = "1001";
        // Page number and size are read from the view on every call, so a retry fetches the same
        // page again.
        req.pageNum = String.valueOf(iView.getPageNo());
        req.pageSize = String.valueOf(iView.getPageSize());
        findWorkOrderAllSub = model.findWorkOrderAll(req).subscribe(observer);
    }

    /** 打开工单后，其客服消息记为已读 */
    public void updateMsgDB(String workOrderId) {
        // The empty subscriber only starts the update; its result is not used.
        contactModel.updateMessage(workOrderId).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
            }
        });
    }

    /** 删除该工单的本地客服消息 */
    public void deleteMsg(String workOrderId) {
        MessageDBManager.DeleteMsg(activity, workOrderId, CustomerHelpPresenter.CSRV_MSG_TYPE,
                UserManager.getUser().getCurrentAccount());
    }

    public void delWorkOrderbyWorkId(String workOrderId) {
        ReqDelWorkOrderbyWorkId req = new ReqDelWorkOrderbyWorkId();
        req.workOrderId = workOrderId;
        delWorkOrderbyWorkIdSub = model.delWorkOrderbyWorkId(req).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String respCode, String rspDesc, Object data) {
        if (TextUtils.equals("findWorkOrderAll", method)) {
            findWorkOrderAllSub.unsubscribe();
            iView.setPageSuccess();
            RespFindWorkOrderAll bean = (RespFindWorkOrderAll) data;
            // A non-empty page is bound only with 551001. 551001 with no rows, or 551018, shows
            // the empty page; any other code shows the error page.
            if (TextUtils.equals("551001", respCode) && bean != null && !CheckUtil.isEmpty(bean.findWorkOrderAllList)) {
                for (FindWorkOrderAllBean order : bean.findWorkOrderAllList) {
                    if (unreadWorkOrders.contains(order.workOrderId)) {
                        // Overrides the server's read state so the row shows as unread.
                        order.readState = "1002";
                    }
                }
                iView.bindList(bean.findWorkOrderAllList);
                // A page shorter than the page size is the last one; for example, 7 rows with size
                // 10 turns off further paging.
                if (bean.findWorkOrderAllList.size() < iView.getPageSize()) {
                    iView.setDownEnabled(false);
                }
            } else if (TextUtils.equals("551001", respCode) || TextUtils.equals("551018", respCode)) {
                iView.setPullablePageEmpty(null);
            } else {
                onFailure(method, rspDesc, respCode);
            }
        } else if (TextUtils.equals("delWorkOrderbyWorkId", method)) {
            // The deletion result is not inspected; only the subscription is released.
            delWorkOrderbyWorkIdSub.unsubscribe();
        }
    }

    @Override
    protected void onFailure(String method, String errorDesc, String respCode) {
        if (TextUtils.equals("findWorkOrderAll", method)) {
            // Pull-to-refresh is stopped before the error page replaces the list.
            iView.stopPulling(0);
            iView.setPageError(errorDesc, new LazyOnClickListener() {
                @Override
                public void onLazyClick(View view) {
                    findWorkOrderAll();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(findWorkOrderAllSub);
        unsubscribeSafe(delWorkOrderbyWorkIdSub);
    }
}
