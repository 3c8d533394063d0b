/*
 * Drives the after-sales order detail page and its order actions. The view calls a request method,
 * the matching model call is subscribed with the shared observer, and each reply comes back into
 * onSuccess. onSuccess branches on the method name, cancels that request's subscription, then
 * updates the view, opens another page or reports the message through onFailure. Loading the
 * detail takes two steps: the detail reply is kept in respBean and tempData, which
 * sendUrlByIckdIPA then reads for the logistics lookup. ordersId must be set before the detail is
 * loaded, and confirmTheGoods needs a detail reply with at least one list item.
 */
package com.telsaren.TddPay.presenter.shop.order.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.common.view.dialog.LoadingDialog;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.shop.order.service.IOrdersDetailView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqConfirmTheGoods;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqExtendedOrder;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindOrdersInformationByStateDetails;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqOrdersPayment;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqSendUrlByIckdIPA;
import com.telsaren.TddPay.mobile.bean.xml.response.FindOrdersInformationByStateDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindOrdersInformationByStateDetails;
import com.telsaren.TddPay.mobile.bean.xml.response.RespOrdersPayment;
import com.telsaren.TddPay.mobile.bean.xml.response.RespSendUrlByIckdIPA;
import com.telsaren.TddPay.model.pay.OrderPaymentModel;
import com.telsaren.TddPay.model.shop.order.service.MyOrdersListModel;
import com.telsaren.TddPay.model.shop.order.service.OrdersDetailModel;
import com.telsaren.TddPay.model.shop.shipment.OrderServiceLogisticsDetailsModel;
import com.telsaren.TddPay.nativeJNI.network.NetworkJNI;
import com.telsaren.TddPay.nativeJNI.network.RefSha512Value;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.PayPswKeyBoardUtil;
import com.telsaren.TddPay.util.RemainBalancePayDialog;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.pay.IsSetPayPasswordTool;

import rx.Subscription;

/**
 * 售后列表-页面订单详情
 */

public class OrdersDetailPresenter extends BasePresenter {

    /**
     * View and activity that replies are pushed to; the activity also anchors every dialog and
     * starts the payment and cart pages.
     */
    private IOrdersDetailView iView;
    private Activity activity;
    //根据售后状态查找订单详情Model
    private OrdersDetailModel model;
    /**
     * One subscription per request kind. onSuccess unsubscribes the matching one when its reply
     * arrives, and onDestroy cancels any still held. Calling the same method again overwrites the
     * field.
     */
    private Subscription findOrdersInformationByStateDetails;
    private Subscription extendedOrder;
    private Subscription delOrder;
    private Subscription againBuy;
    private Subscription sendUrlByIckdIPA;
    private Subscription confirmTheGoods;
    /**
     * Created once in the constructor; the order actions go through myOrdersListModel, and
     * repayment goes through orderPaymentModel.
     */
    private final MyOrdersListModel myOrdersListModel;
    private final OrderPaymentModel orderPaymentModel;
    /**
     * Order id sent by the detail and logistics requests and copied into the payment info; it is
     * set by setOrdersId or requestOrdersPayment.
     */
    private String ordersId;

    /**
     * Only stored and returned through setDetailsId and getDetailsId; no request here reads it.
     */
    private String detailsId;

    /**
     * Filled by a detail reply with code 551001; tempData is its first list item and is what
     * sendUrlByIckdIPA and the view read. Both stay null until then.
     */
    private RespFindOrdersInformationByStateDetails respBean;
    private FindOrdersInformationByStateDetails tempData;
    private OrderServiceLogisticsDetailsModel orderServiceLogisticsDetailsModel;
    /**
     * Last password typed in the confirm-receipt dialog, held just long enough to be turned into
     * the request's passWord.
     */
    private String traderPasswd;
    /**
     * Kept as a field so the keyboard listener can dismiss the same dialog it was created with.
     */
    private RemainBalancePayDialog remainBalancePayDialog;
    private Subscription ordersPayment;

    /**
     * Builds the four models and hands each to regModel; nothing is requested until a public
     * method is called.
     */
    public OrdersDetailPresenter(Activity activity, IOrdersDetailView iView) {
        this.activity = activity;
        this.iView = iView;
        orderServiceLogisticsDetailsModel = new OrderServiceLogisticsDetailsModel();
        regModel(orderServiceLogisticsDetailsModel);
        model = new OrdersDetailModel();
        regModel(model);
        myOrdersListModel = new MyOrdersListModel();
        regModel(myOrdersListModel);
        orderPaymentModel = new OrderPaymentModel();
        regModel(orderPaymentModel);
    }

    /**
     * Sends the ordersId set through setOrdersId or requestOrdersPayment, so one of those must run
     * first. On success the reply leads straight into sendUrlByIckdIPA, and the page is drawn only
     * after that second reply, or at once when the order has no logistics entries.
     */
    public void findOrdersInformationByStateDetails() {
        ReqFindOrdersInformationByStateDetails req = new ReqFindOrdersInformationByStateDetails();
        req.ordersId = ordersId;
        findOrdersInformationByStateDetails = model.findOrdersInformationByStateDetails(req).subscribe(observer);
    }

    /**
     * 再次支付
     */
    public void requestOrdersPayment(String ordersId) {

        // Stored first so the ordersPayment branch of onSuccess can put it into PayInfoBean.
        this.ordersId = ordersId;
        ordersPayment = orderPaymentModel.requestOrdersPayment(new ReqOrdersPayment(ordersId, "1069")).subscribe(observer);
        // The loading dialog's cancel action closes it, unsubscribes the pending payment request
        // so its reply is no longer delivered here, and closes the page.
        DialogManager.get(activity, LoadingDialog.class).showInfo(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(activity);
                unsubscribeSafe(ordersPayment);
                activity.finish();
            }
        }, true);

    }

    /**
     * Called only from the detail branch of onSuccess, after that branch has checked that
     * logisticsList.list has an entry. It reads tempData, so a stored detail reply must come
     * first.
     */
    public void sendUrlByIckdIPA() {
        ReqSendUrlByIckdIPA req = new ReqSendUrlByIckdIPA();
        // Only the first logistics entry is looked up, e.g. for an order with two parcels only the
        // first parcel's company name and number are sent.
        req.com = tempData.logisticsList.list.get(0).expCompanyName;
        req.nu = tempData.logisticsList.list.get(0).postalIDS;
        req.ordersID = ordersId;
        sendUrlByIckdIPA = orderServiceLogisticsDetailsModel.sendUrlByIckdIPA(req).subscribe(observer);
    }

    /**
     * Shows a loading dialog that the extendedOrder branch of onSuccess dismisses; on code 551001
     * the view reloads its data.
     */
    public void extendedOrder(String ordersID) {
        DialogManager.get(activity, LoadingDialog.class).showOnly();
        ReqExtendedOrder req = new ReqExtendedOrder();
        req.ordersId = ordersID;
        extendedOrder = myOrdersListModel.extendedOrder(req).subscribe(observer);
    }

    /**
     * Same pattern and request type as extendedOrder; on code 551001 the view closes the page.
     */
    public void delOrder(String ordersID) {
        DialogManager.get(activity, LoadingDialog.class).showOnly();
        ReqExtendedOrder req = new ReqExtendedOrder();
        req.ordersId = ordersID;
        delOrder = myOrdersListModel.delOrder(req).subscribe(observer);

    }

    /**
     * Same pattern as extendedOrder; on code 551001 the cart page opens.
     */
    public void againBuy(String ordersID) {
        DialogManager.get(activity, LoadingDialog.class).showOnly();

        ReqExtendedOrder req = new ReqExtendedOrder();
        req.ordersId = ordersID;
        againBuy = myOrdersListModel.againBuy(req).subscribe(observer);
    }

    /**
     * Needs a detail reply whose list has at least one item. The amount shown in the password
     * dialog depends on the first item's seller.
     */
    public void confirmTheGoods(final RespFindOrdersInformationByStateDetails respFindOrdersInformationByStateDetails) {
        String orderAmount = "";

        // For sellerNumber "redbasket", discountPrice and fundAmount are added as integers and
        // then turned into text, e.g. "300" and "200" give "500", not "300200". Both values must
        // parse as integers, or Integer.valueOf throws. Any other seller uses mix.amount as it
        // stands.
        if (TextUtils.equals("redbasket", respFindOrdersInformationByStateDetails.list.get(0).sellerNumber)) {

            orderAmount = orderAmount + (Integer.valueOf(respFindOrdersInformationByStateDetails.list.get(0).discountPrice) + Integer.valueOf(respFindOrdersInformationByStateDetails.list.get(0).fundAmount));
        } else {
            orderAmount = respFindOrdersInformationByStateDetails.mix.amount;
        }

        // The check acts only when its listener reports no pay password; the dialog below is built
        // and shown whatever the check's result.
        checkPayPassword();
        remainBalancePayDialog = new RemainBalancePayDialog(activity, orderAmount, "请先确认已收货", true, new PayPswKeyBoardUtil.InputFinishListener() {
            @Override
            public void inputHasOver(String passwd) {
                // Runs once the password keyboard reports a complete entry; the dialog closes
                // before the request is sent.
                traderPasswd = passwd;
                remainBalancePayDialog.dismiss();

                // 确认收货的请求
                ReqConfirmTheGoods req = new ReqConfirmTheGoods();
                req.ordersID = respFindOrdersInformationByStateDetails.list.get(0).ordersID;
                req.type = "1001";

                // The typed password goes through NetworkJNI.getSha512Value, and what passWord
                // carries is the value read back with GetDest, not the typed text.
                NetworkJNI networkJNI = NetworkJNI.getInstance();
                RefSha512Value passrefSha512Value = new RefSha512Value();
                networkJNI.getSha512Value(traderPasswd, passrefSha512Value);
                req.passWord = passrefSha512Value.GetDest();

                confirmTheGoods = myOrdersListModel.confirmTheGoods(req).subscribe(observer);
            }
        });
        if (null != remainBalancePayDialog)
            remainBalancePayDialog.show();
    }

    /**
     * Dispatches on the method name each reply carries; a name with no branch does nothing beyond
     * the base call. Every branch first unsubscribes its own request, and the branches for the
     * dialog-showing requests dismiss the dialog before looking at respCode.
     */
    @Override
    protected void onSuccess(String method, String respCode, String respInfo, Object object) {
        super.onSuccess(method, respCode, respInfo, object);
        if (TextUtils.equals("findOrdersInformationByStateDetails", method)) {
            findOrdersInformationByStateDetails.unsubscribe();
            // Only 551001 stores the detail and starts the logistics request (when the order has a
            // logistics entry). Any other code goes to onFailure, so the logistics call is never
            // made.
            if (TextUtils.equals("551001", respCode)) {
                //请求物流信息---获取数据，保存为全局变量，在sendUrl中需要使用
                respBean = (RespFindOrdersInformationByStateDetails) object;
                // Only the first list item is used as the order that is shown and passed to the
                // view.
                tempData = respBean.list.get(0);
                if (tempData.logisticsList != null && tempData.logisticsList.list != null && tempData.logisticsList.list.size() > 0) {
                    sendUrlByIckdIPA();
                } else {
                    // No logistics entry yet: the order shows as with 551018 (no logistics).
                    iView.setPageSuccess();
                    if (respBean.mix != null) {
                        iView.showOrdersDetailInfo(respBean.mix, tempData, null);
                    }
                }
            } else {
                onFailure(method, respInfo, respCode);
            }
        } else if (TextUtils.equals("sendUrlByIckdIPA", method)) {
            sendUrlByIckdIPA.unsubscribe();
            //物流信息
            iView.setPageSuccess();
            if (TextUtils.equals("551001", respCode)) {
                RespSendUrlByIckdIPA logisticsInfo = (RespSendUrlByIckdIPA) object;
                // If the logistics list or a stored detail part is null, nothing is drawn,
                // although the page has already been marked loaded.
                if (logisticsInfo.logisticeInfos != null && respBean.mix != null && respBean.list != null) {
                    iView.showOrdersDetailInfo(respBean.mix, tempData, logisticsInfo.logisticeInfos);
                }
            } else if (TextUtils.equals("551018", respCode)) {
                //暂无物流信息
                if (respBean.mix != null && respBean.list != null) {
                    iView.showOrdersDetailInfo(respBean.mix, tempData, null);
                }
            } else {
                onFailure(method, respInfo, respCode);
            }
        } else if ("ordersPayment".equals(method)) {
            ordersPayment.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", respCode)) {
                //成功
                RespOrdersPayment respBean = (RespOrdersPayment) object;
                if (respBean != null) {
                    // Built with the same "1069" sent in the request; the single ordersId fills
                    // both ordersId and orderArray.
                    PayInfoBean payInfoBean = new PayInfoBean("1069",
                            respBean.mix.payOrdId, respBean.mix.totalAmount, respBean.mix.ordersName);
                    payInfoBean.ordersId = ordersId;
                    payInfoBean.orderArray = ordersId;
                    // The payment page is named as a string and resolved by IntentBuilder under
                    // the flavor's scheme.
                    Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.pay.PayMethodActivity", payInfoBean);
                    activity.startActivity(intent);
                }

            } else {
                // Any other code closes the page and shows respInfo; the toast uses the
                // application context, which stays valid while the activity finishes.
                activity.finish();
                ToastUtil.showToast(ApplicationContext.getContext(), respInfo);
            }
        } else if ("confirmTheGoods".equals(method)) {
            confirmTheGoods.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", respCode)) {
                // 确认收货成功
                iView.confirmTheGoodsSuccess();
            } else {
                // A failed confirmation shows respInfo in a one-button dialog whose button only
                // closes it, instead of the toast that onFailure would show.
                DialogManager.get(activity, OneOptionDialog.class).showInfo(respInfo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DialogManager.dismiss(activity);
                    }
                }, "确定");
            }
        } else if ("extendedOrder".equals(method)) {
            extendedOrder.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", respCode)) {
                // The view reloads so the page reflects the extended order.
                iView.RefreshData();
            } else {
                onFailure(method, respInfo, respCode);
            }
        } else if ("againBuy".equals(method)) {
            againBuy.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", respCode)) {
                //跳转购物车界面
                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getScheme(), "com.telsaren.TddPay.activity.shop.cart.CartContainer", null);
                activity.startActivity(intent);
            } else {
                onFailure(method, respInfo, respCode);
            }
        } else if ("delOrder".equals(method)) {
            delOrder.unsubscribe();
            DialogManager.dismiss(activity);
            if (TextUtils.equals("551001", respCode)) {
                iView.finishActivity();
            } else {
                onFailure(method, respInfo, respCode);
            }
        }
    }


    /**
     * Also reached from onSuccess for codes other than those handled. It marks the page loaded so
     * the loading state ends, then shows respInfo as a toast.
     */
    @Override
    protected void onFailure(String method, String respInfo, String errorCode) {
        super.onFailure(method, respInfo, errorCode);
        iView.setPageSuccess();
        ToastUtil.showToast(ApplicationContext.getContext(), respInfo);
    }

    @Override
    protected void onDestroy() {
        // Passes all seven subscriptions to unsubscribeSafe, including ones whose request was
        // never started on this page.
        unsubscribeSafe(findOrdersInformationByStateDetails);
        unsubscribeSafe(extendedOrder);
        unsubscribeSafe(delOrder);
        unsubscribeSafe(againBuy);
        unsubscribeSafe(sendUrlByIckdIPA);
        unsubscribeSafe(confirmTheGoods);
        unsubscribeSafe(ordersPayment);
    }
    /**
     * Asks IsSetPayPasswordTool whether a pay password exists and, only when the answer is false,
     * opens the page for setting one.
     */
    private void checkPayPassword() {
        IsSetPayPasswordTool.checkIsSet(activity, new IsSetPayPasswordTool.OnQuestIsSetPayPasswordListener() {
            @Override
            public void isSet(boolean flag) {
                if (!flag) {
                    JumpResetPayPasswordUtil.toSetPayPassword(activity);
                }
            }
        });
    }


    public void setOrdersId(String orderId) {
        ordersId = orderId;
    }

    public String getDetailsId() {
        return detailsId;
    }

    public String getOrdersId() {
        return ordersId;
    }

    public void setDetailsId(String detailsId) {
        this.detailsId = detailsId;
    }

    /**
     * Both getters return null until a detail reply with code 551001 has been stored.
     */
    public RespFindOrdersInformationByStateDetails getRespBean() {
        return respBean;
    }

    public FindOrdersInformationByStateDetails getTempData() {
        return tempData;
    }
}
