/*
 * Drives the order-list screen: it builds paged order queries from the current status filter and
 * the page number and size the view reports, and sends payment, extend, buy-again, delete and
 * confirm-receipt requests through three models. Every request subscribes the inherited observer
 * and keeps its Subscription in a field. Results come back in onSuccess keyed by method name,
 * where each branch unsubscribes, dismisses the loading dialog and then updates the view, opens
 * another screen or falls to onFailure. changePostalPayType should run before
 * findOrdersInformationByState so the page is reset to 1 and the filter is set.
 * requestOrdersPayment and confirmTheGoods store the order data their later callbacks read.
 */
package com.telsaren.TddPay.presenter.shop.order.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.order.service.IMyOrdersListView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqConfirmTheGoods;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqExtendedOrder;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindOrdersInformationByState;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqOrdersPayment;
import com.telsaren.TddPay.mobile.bean.xml.response.NewOrderDetail;
import com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindOrdersInformationByState;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersPayment;
import com.telsaren.TddPay.model.pay.OrderPaymentModel;
import com.telsaren.TddPay.model.shop.order.service.FindOrdersInformationByStateModel;
import com.telsaren.TddPay.model.shop.order.service.MyOrdersListModel;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.util.RemainBalancePayDialog;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;

import rx.Subscription;

/**
 * description：我的订单
 */

public class MyOrdersListPresenter extends BasePresenter {
    private Activity activity;
    private IMyOrdersListView iView;
    private Subscription findOrdersInformationByState;
    /**
     * Kept in a field so the loading dialog's cancel click can unsubscribe it; onSuccess and
     * onDestroy also release it.
     */
    private Subscription ordersPayment;
    private Subscription extendedOrder;
    //再次购买
    private Subscription againBuy;
    private Subscription delOrder;
    private Subscription confirmTheGoods;
    private FindOrdersInformationByStateModel findOrdersInformationByStateModel;
    private OrderPaymentModel orderPaymentModel;
    private MyOrdersListModel model;

    //订单id
    private String ordersId;
    /**
     * Saved by requestOrdersPayment because the payment branch of onSuccess copies it, with
     * ordersId, into the PayInfoBean.
     */
    private String orderArray;
    //1000 全部 1001 待付款 1002 待发货 1003 待评论 1004 待收货 1005 已完成，1006 已退款
    private String postalPayType;
    /**
     * 1001会员，1002伙拍会员，1003商户
     */
    private String userType = "1001";
    /**
     * 近三个月	1001
     2016	1002
     2015	1003
     2014	1004
     2013	1005
     2012	1006
     */
    private String dayType = "1001";
    /**
     * Raw password from the keypad callback; only its SHA-512 value from the native helper goes
     * into the request.
     */
    private String traderPasswd;
    /**
     * Created once and reused for every page, so each call overwrites all of its fields before
     * sending.
     */
    private ReqFindOrdersInformationByState req;
    /**
     * The order being confirmed; the password callback reads its ordersID later, after the dialog
     * input ends.
     */
    private NewOrderDetail mNewOrderDetail1;
    private RemainBalancePayDialog remainBalancePayDialog;
    private int type;//1我的订单,2服务订单

    public MyOrdersListPresenter(Activity activity, IMyOrdersListView iView) {
        this.activity = activity;
        this.iView = iView;
        findOrdersInformationByStateModel = new FindOrdersInformationByStateModel();
        regModel(findOrdersInformationByStateModel);
        model = new MyOrdersListModel();
        regModel(model);
        orderPaymentModel = new OrderPaymentModel();
        regModel(orderPaymentModel);
    }

    /**
     * Page number and size are read from the view on each call, so paging works by the view
     * advancing its page number before calling again.
     */
    public void findOrdersInformationByState() {
        if (req == null) {
            req = new ReqFindOrdersInformationByState();
        }
        req.postalPayType = postalPayType;
        req.pageNum = String.valueOf(this.iView.getPageNo());
        req.pageSize = String.valueOf(this.iView.getPageSize());
        req.userType = userType;
        req.dayType = dayType;
        // reserveType is always sent as "1000"; only the status filter, page and the user and day
        // types vary.
        req.reserveType = "1000";
        findOrdersInformationByState = findOrdersInformationByStateModel.findOrdersInformationByState(req).subscribe(observer);
    }

    /**
     * 待付款订单
     */
    public void requestOrdersPayment(String orderArray, String ordersId) {

        this.orderArray = orderArray;
        this.ordersId = ordersId;
        // The "1069" code sent here is the same code later put into the PayInfoBean built from the
        // response.
        ordersPayment = orderPaymentModel.requestOrdersPayment(new ReqOrdersPayment(this.orderArray, "1069")).subscribe(observer);
        // The loading dialog's click cancels the pending payment request and closes the screen, so
        // no result comes back to onSuccess.
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(activity);
                //关闭请求
                unsubscribeSafe(ordersPayment);
                //关闭当前界面
                activity.finish();
            }
        }, true);
    }

    public void extendedOrder(String orderId) {
        // Same pattern as againBuy and delOrder: show loading, send the order id, and let the
        // matching onSuccess branch dismiss the dialog.
        DialogManager.get(activity, LoadingDialog.class).showOnly();
        ReqExtendedOrder reqExtendedOrder = new ReqExtendedOrder();
        reqExtendedOrder.ordersId = orderId;
        extendedOrder = model.extendedOrder(reqExtendedOrder).subscribe(observer);
    }

    /**
     * 再次购买
     *
     * @param orderId
     */
    public void againBuy(String orderId) {
        DialogManager.get(activity, LoadingDialog.class).showOnly();
        ReqExtendedOrder reqExtendedOrder = new ReqExtendedOrder();
        reqExtendedOrder.ordersId = orderId;
        againBuy = model.againBuy(reqExtendedOrder).subscribe(observer);
    }

    /**
     * 删除订单
     *
     * @param orderId
     */
    public void delOrder(String orderId) {
        DialogManager.get(activity, LoadingDialog.class).showOnly();
        ReqExtendedOrder reqExtendedOrder = new ReqExtendedOrder();
        reqExtendedOrder.ordersId = orderId;
        delOrder = model.delOrder(reqExtendedOrder).subscribe(observer);
    }

    /**
     * 确认收货
     * @param newOrderDetail
     */
    public void confirmTheGoods(NewOrderDetail newOrderDetail) {
        // Stored before the dialog opens, because the password callback runs later and reads this
        // field instead of the parameter.
        mNewOrderDetail1 = newOrderDetail;
        String prestoreMoney = "";
        // For seller "redbasket" the amount shown is the first line item's prestoreMoney, or "" if
        // that is empty; this needs at least one item in ordersListDetail.list. For other sellers
        // the order amount is shown.
        if (TextUtils.equals("redbasket", newOrderDetail.sellerNumber)) {
            if (!TextUtils.isEmpty(newOrderDetail.ordersListDetail.list.get(0).prestoreMoney)) {
                prestoreMoney = newOrderDetail.ordersListDetail.list.get(0).prestoreMoney;
            }
        } else {
            prestoreMoney = newOrderDetail.amount;
        }
        // The dialog below is built and shown whatever this check finds; the check only opens the
        // set-password screen when no password is set.
        checkPayPassword();
        remainBalancePayDialog = new RemainBalancePayDialog(activity, prestoreMoney, "请先确认已收货", true
                , new PayPswKeyBoardUtil.InputFinishListener() {
            @Override
            public void inputHasOver(String onPsdInputFinish) {
                traderPasswd = onPsdInputFinish;
                remainBalancePayDialog.dismiss();
                ReqConfirmTheGoods reqConfirmTheGoods = new ReqConfirmTheGoods();
                reqConfirmTheGoods.ordersID = mNewOrderDetail1.ordersID;
                // The request carries type "1001" and the hashed password; the plain password is
                // not sent.
                reqConfirmTheGoods.type = "1001";
                NetworkJNI netWorkJni = NetworkJNI.getInstance();
                RefSha512Value passrefSha512Value = new RefSha512Value();
                netWorkJni.getSha512Value(traderPasswd, passrefSha512Value);
                reqConfirmTheGoods.passWord = (passrefSha512Value.GetDest());
                confirmTheGoods = model.confirmTheGoods(reqConfirmTheGoods).subscribe(observer);
            }
        });
        // Always true after the assignment above, so the dialog is shown on every call.
        if (remainBalancePayDialog != null) {
            remainBalancePayDialog.show();
        }
    }

    @Override
    protected void onSuccess(String method, String responseCode, String responseMsg, Object t) {
        // Each branch unsubscribes its own stored subscription and dismisses the dialog first.
        // Across all branches "551001" is treated as success.
        if (TextUtils.equals("findOrdersInformationByState", method)) {
            findOrdersInformationByState.unsubscribe();
            DialogManager.dismiss(activity);
            iView.setPageSuccess();
            if (TextUtils.equals("551001", responseCode)) {
                RespFindOrdersInformationByState bean = (RespFindOrdersInformationByState) t;
                if (bean != null && !CheckUtil.isEmpty(bean.list)) {
                    iView.bindList(bean.list);
                    // A short page ends paging: with page size 10, a reply of 7 orders turns off
                    // pull-up loading.
                    if (bean.list.size() < iView.getPageSize()) {
                        iView.setDownEnabled(false);
                    }
                } else {
                    // A success code with no list shows the empty page with no message.
                    iView.setPullablePageEmpty(null);
                }
            } else if (TextUtils.equals("551018", responseCode)) {
                iView.bindList(new java.util.ArrayList<NewOrderDetail>());
                iView.setPullablePageEmpty(ApplicationContext.getString(R.string.no_orders_data));
            } else {
                onFailure(method, responseMsg, responseCode);
            }
        } else if ("ordersPayment".equals(method)) {
            ordersPayment.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", responseCode)) {
                RespOrdersPayment respBean = (RespOrdersPayment) t;
                if (respBean != null) {
                    // The payment screen is opened by class name through IntentBuilder with the
                    // flavor scheme. The PayInfoBean carries the response's pay order id, total
                    // and name, plus the saved ids.
                    PayInfoBean payInfoBean = new PayInfoBean("1069", respBean.mix.payOrdId, respBean.mix.totalAmount, respBean.mix.ordersName);
                    payInfoBean.ordersId = ordersId;//构建PayInfoBean
                    payInfoBean.orderArray = orderArray;
                    Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.PayMethodActivity", payInfoBean);
                    activity.startActivity(intent);
                }
            } else {
                // A failed payment request closes the screen before the toast, so the error is
                // shown over the previous screen.
                activity.finish();
                ToastUtil.showToast(ApplicationContext.getContext(), responseMsg);
            }
        } else if ("confirmTheGoods".equals(method)) {//确认收货
            confirmTheGoods.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", responseCode)) {
                iView.confirmTheGoodsSuccess();
            } else {
                // Confirm-receipt errors are shown in a one-button dialog instead of the toast
                // that onFailure would show.
                DialogManager.get(activity, OneOptionDialog.class).showInfo(responseMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.dismiss(activity);
                    }
                }, "确定");
            }
        } else if ("extendedOrder".equals(method)) {
            extendedOrder.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", responseCode)) {
                // Extend and delete both reload the list on success instead of patching the local
                // data.
                iView.RefreshData();
            } else {
                onFailure(method, responseMsg, responseCode);
            }
        } else if ("againBuy".equals(method)) {
            againBuy.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", responseCode)) {
                // Buying again opens the cart screen with no payload; the view state here is not
                // changed.
                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.cart.CartContainer", null);
                activity.startActivity(intent);
            } else {
                onFailure(method, responseMsg, responseCode);
            }
        } else if ("delOrder".equals(method)) {
            delOrder.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", responseCode)) {
                iView.RefreshData();
            } else {
                onFailure(method, responseMsg, responseCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String responseMsg, String responseCode) {
        // Branches pass non-success codes here, so the dialog is dismissed and the server message
        // is toasted after the base handling.
        super.onFailure(method, responseMsg, responseCode);
        DialogManager.dismiss(activity);
        ToastUtil.showToast(ApplicationContext.getContext(), responseMsg);
    }

    @Override
    protected void onDestroy() {
        // Releases every request subscription, including ones still in flight, when the presenter
        // is destroyed.
        unsubscribeSafe(findOrdersInformationByState);
        unsubscribeSafe(ordersPayment);
        unsubscribeSafe(confirmTheGoods);
        unsubscribeSafe(extendedOrder);
        unsubscribeSafe(againBuy);
        unsubscribeSafe(delOrder);
    }

    public void setPostalPayType(String postalPayType) {
        this.postalPayType = postalPayType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * 改变Tab
     *
     * @param index
     */
    public void changePostalPayType(int index) {
        // Resets paging and re-enables pull-up loading before changing the filter; it does not
        // fetch, so the caller must query afterwards. An index outside 0–4 leaves the filter
        // unchanged.
        iView.setPageNo(1);
        iView.setDownEnabled(true);
        switch (index) {
            case 0:
                //1000 全部 1001 待付款 1002 待发货 1003 待评论 1004 待收货 1005 已完成，1006 已退款
                setPostalPayType("1000");
                break;
            case 1:
                setPostalPayType("1001");
                break;
            case 2:
                setPostalPayType("1002");
                break;
            case 3:
                setPostalPayType("1003");
                break;
            case 4://待收货 = 1004 + 1006
                // Tab 4 sends two status codes joined by "#", for example "1004#1006", in one
                // filter value.
                setPostalPayType("1004#1006");
                break;
        }
    }

    /**
     * 检查支付密码是否设置，未设置则跳转到设置界面
     */
    private void checkPayPassword() {
        IsSetPayPasswordTool.checkIsSet(activity, new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {
            @Override
            public void isSet(boolean isSet) {
                if (!isSet) {
                    JumpResetPayPasswordUtil.toSetPayPassword(activity);
                }
            }
        });
    }

    /**
     * Returns the order last passed to confirmTheGoods, or null if none has been passed yet.
     */
    public NewOrderDetail getmNewOrderDetail1() {
        return mNewOrderDetail1;
    }

}
