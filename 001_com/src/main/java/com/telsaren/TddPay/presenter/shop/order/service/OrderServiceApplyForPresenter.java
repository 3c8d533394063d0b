/*
 * Handles the after-sales application screen: refund only, return and refund, exchange, and edits
 * to an existing refund or return. setServiceBean must be called first, because every request
 * reads order ids and the service type from that bean. The view supplies reason, explanation,
 * count and images through setters, and each request Base64-encodes the text with StringConverter
 * and formats the view's images with ConvertUtils before subscribing the inherited observer.
 * onSuccess matches the method name, unsubscribes, marks the page loaded and calls the matching
 * view success callback, or onFailure, which toasts the message. A synchronized map also records
 * upload state for each UploadFileView.
 */
package com.telsaren.TddPay.presenter.shop.order.service;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.order.service.OrderServiceBean;
import com.telsaren.TddPay.iview.shop.order.service.IOrderServiceApplyForView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqExchangeGoodsApplyOrUpdate;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqQueryReasonsApplyInfo;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqReturnAmountNew;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqReturnGoodsNew;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqUpdateAmount;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqUpdateReturnGoods;
import com.telsaren.TddPay.mobile.bean.xml.response.RespAfterSalesReason;
import com.telsaren.TddPay.model.shop.order.service.OrderServiceApplyForModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.view.wheelview.ConvertUtils;
import com.telsaren.TddPay.view.widget.upload.UploadFileView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * ShopModule ApplyForPresenter
 * <p>
 * Description: 申请售后展示
 */

public class OrderServiceApplyForPresenter extends BasePresenter {
    private Activity activity;
    private IOrderServiceApplyForView iView;
    private OrderServiceApplyForModel model;
    private OrderServiceBean bean;
    private Subscription queryReasonsApplyInfo;
    private Subscription returnAmountNew;
    private Subscription returnGoodsNew;
    private Subscription exchangeGoodsApplyOrUpdate;
    private Subscription updateReturnGoods;
    private Subscription updateAmount;
    /**
     * Plain reason text; it is encoded only when a request is built, so it must be set before any
     * request method runs.
     */
    private String returnReason;
    private String retrunImg;
    private String returnExplain;
    /**
     * Item count picked by the user; it is sent as the return count, and as the exchange count
     * unless the bean marks the whole purchase.
     */
    private int count;
    /**
     * Reason names from the last successful reason query; null until one arrives.
     */
    private List<String> afterSalelist;
    private StringBuilder sb = new StringBuilder();
    /**
     * Grows by one entry on each setImageArray call and is never cleared here.
     */
    private List<String> imageArray = new ArrayList<>();

    /**
     * Upload flag for each upload view, created with capacity 6; reads and writes go through the
     * synchronized methods below, and the map is dropped in onDestroy.
     */
    private ArrayMap<UploadFileView, Boolean> uploadedMap = new ArrayMap<>(6);


    public OrderServiceApplyForPresenter(Activity activity, IOrderServiceApplyForView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new OrderServiceApplyForModel();
        regModel(model);
    }

    /**
     * 查询售后原因
     */
    public void requestApplyForAfterSalesReason() {
        // Shows the loading page first; the reason branch of onSuccess marks it loaded again.
        iView.setPageLoading();
        ReqQueryReasonsApplyInfo reasonsApplyInfo = new ReqQueryReasonsApplyInfo();
        // Service types "1001", "1002" and "1003" map to the same reason type. Any other value
        // leaves reasonType unset on the request.
        if (TextUtils.equals("1001", bean.serveType)) {//仅退款
            reasonsApplyInfo.reasonType = "1001";
        } else if (TextUtils.equals("1002", bean.serveType)) {//退货退款
            reasonsApplyInfo.reasonType = "1002";
        } else if (TextUtils.equals("1003", bean.serveType)) {//换货
            reasonsApplyInfo.reasonType = "1003";
        }
        queryReasonsApplyInfo = model.queryReasonsApplyInfo(reasonsApplyInfo).subscribe(observer);
    }

    /**
     * 仅退款申请
     */
    public void requestReturnMoney() {
        ReqReturnAmountNew reqReturnAmountNew = new ReqReturnAmountNew();
        reqReturnAmountNew.ordersId = bean.ordersId;
        try {
            // If encoding throws, the error is only printed and the request is still sent with
            // this field left unset.
            reqReturnAmountNew.returnReason = StringConverter.encryptBase64(returnReason);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        reqReturnAmountNew.returnImg = ConvertUtils.formatImage(iView.imgs());
        // An empty or null explanation is sent as "" instead of being encoded.
        if (TextUtils.isEmpty(returnExplain)) {
            reqReturnAmountNew.returnExplain = "";
        } else {
            try {
                reqReturnAmountNew.returnExplain = StringConverter.encryptBase64(returnExplain);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        returnAmountNew = model.returnAmountNew(reqReturnAmountNew).subscribe(observer);
    }

    /**
     * 退货退款申请
     */
    public void requestReturnMoneyAndGoods() {
        ReqReturnGoodsNew reqReturnGoodsNew = new ReqReturnGoodsNew();
        reqReturnGoodsNew.ordersId = bean.ordersId;
        reqReturnGoodsNew.goodsId = bean.goodsId;
        reqReturnGoodsNew.ordersDetailId = bean.detailId;
        // Reason and explanation go out as one encoded string "reason,explanation": with reason
        // "damaged" and explanation " box & seal ", the trim and '&' removal give "damaged,box
        // seal"; with no explanation it is "damaged,".
        if (TextUtils.isEmpty(returnExplain)) {
            try {
                reqReturnGoodsNew.returnReason = StringConverter.encryptBase64(String.format("%s,%s", returnReason, ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            try {
                reqReturnGoodsNew.returnReason = StringConverter.encryptBase64(String.format("%s,%s", returnReason,
                        returnExplain.trim().replace("&", "")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        reqReturnGoodsNew.returnGoodsCount = String.valueOf(count);
        // The refund amount is the bean's specialPrice as is; count does not change it here.
        reqReturnGoodsNew.returnMoney = bean.specialPrice;
        reqReturnGoodsNew.img = ConvertUtils.formatImage(iView.imgs());
        returnGoodsNew = model.returnGoodsNew(reqReturnGoodsNew).subscribe(observer);
    }

    /**
     * 换货申请
     */
    public void requestExchangeGoods() {
        ReqExchangeGoodsApplyOrUpdate reqExchangeGoodsApplyOrUpdate = new ReqExchangeGoodsApplyOrUpdate();
        reqExchangeGoodsApplyOrUpdate.ordersId = bean.ordersId;
        reqExchangeGoodsApplyOrUpdate.orderDetailsId = bean.detailId;
        try {
            reqExchangeGoodsApplyOrUpdate.returnReason = StringConverter.encryptBase64(returnReason);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        reqExchangeGoodsApplyOrUpdate.img = ConvertUtils.formatImage(iView.imgs());
        if (TextUtils.isEmpty(returnExplain)) {
            reqExchangeGoodsApplyOrUpdate.explain = "";
        } else {
            try {
                reqExchangeGoodsApplyOrUpdate.explain = StringConverter.encryptBase64(returnExplain);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        reqExchangeGoodsApplyOrUpdate.goodsId = bean.goodsId;

        // One request type serves both a new exchange and an edit; a null returnID becomes "",
        // which marks the new-exchange case on the wire.
        reqExchangeGoodsApplyOrUpdate.changeId = bean.returnID;

        if (bean.returnID == null) reqExchangeGoodsApplyOrUpdate.changeId = "";
        // When isReturn is "1001" the bean's purchased count is sent and the user's picked count
        // is ignored.
        if (TextUtils.equals("1001", bean.isReturn)) {
            reqExchangeGoodsApplyOrUpdate.goodsCount = bean.byCount;
        } else {
            reqExchangeGoodsApplyOrUpdate.goodsCount = String.valueOf(count);
        }
        exchangeGoodsApplyOrUpdate = model.exchangeGoodsApplyOrUpdate(reqExchangeGoodsApplyOrUpdate).subscribe(observer);
    }

    /**
     * 修改仅退款
     */
    public void requestModifyReturnMoney() {
        ReqUpdateAmount reqUpdateAmount = new ReqUpdateAmount();
        // Edits target an existing return through the bean's returnID instead of order ids; the
        // field name returnReson is used as the request class defines it.
        reqUpdateAmount.returnId = bean.returnID;
        try {
            reqUpdateAmount.returnReson = StringConverter.encryptBase64(returnReason);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        reqUpdateAmount.returnImg = ConvertUtils.formatImage(iView.imgs());
        if (TextUtils.isEmpty(returnExplain)) {
            reqUpdateAmount.returnExplain = "";
        } else {
            try {
                reqUpdateAmount.returnExplain = StringConverter.encryptBase64(returnExplain);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        updateAmount = model.updateAmount(reqUpdateAmount).subscribe(observer);
    }

    /**
     * 修改退货退款申请
     */
    public void requestModifyReturnGoodsApply() {

        ReqUpdateReturnGoods reqUpdateReturnGoods = new ReqUpdateReturnGoods();
        reqUpdateReturnGoods.returnId = bean.returnID;
        try {
            reqUpdateReturnGoods.returnReson = StringConverter.encryptBase64(returnReason);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        for (int i = 0; i < imageArray.size(); i++) {
            sb.append(imageArray.get(i) + "@");

        }
        // The image field comes from the view's current images, formatted the same way as in the
        // other requests.
        reqUpdateReturnGoods.returnImg = ConvertUtils.formatImage(iView.imgs());
        if (TextUtils.isEmpty(returnExplain)) {
            reqUpdateReturnGoods.returnExplain = "";
        } else {
            try {
                reqUpdateReturnGoods.returnExplain = StringConverter.encryptBase64(returnExplain);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        updateReturnGoods = model.updateReturnGoods(reqUpdateReturnGoods).subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String responseMsg, Object t) {
        if (TextUtils.equals("queryReasonsApplyInfo", method)) {
            queryReasonsApplyInfo.unsubscribe();
            iView.setPageSuccess();
            if (TextUtils.equals("551001", responseCode)) {
                // This local shadows the bean field; only the reason names are copied, in server
                // order, into afterSalelist. A success reply with a null list would throw here.
                RespAfterSalesReason bean = (RespAfterSalesReason) t;
                afterSalelist = new ArrayList<>();
                for (int j = 0; j < bean.list.size(); j++) {
                    afterSalelist.add(bean.list.get(j).reasonName);
                }
            } else {
                onFailure(method, responseMsg, responseCode);
            }
        } else if (TextUtils.equals("returnAmountNew", method)) {
            returnAmountNew.unsubscribe();
            iView.setPageSuccess();
            if (TextUtils.equals("551001", responseCode)) {
                // New and edited refunds both end in returnMoneySuccess, so the view cannot tell
                // them apart.
                iView.returnMoneySuccess();
            } else {
                onFailure(method, responseMsg, responseCode);
            }
        } else if (TextUtils.equals("updateAmount", method)) {
            updateAmount.unsubscribe();
            iView.setPageSuccess();
            if (TextUtils.equals("551001", responseCode)) {
                iView.returnMoneySuccess();
            } else {
                onFailure(method, responseMsg, responseCode);
            }
        } else if (TextUtils.equals("returnGoodsNew", method)) {
            returnGoodsNew.unsubscribe();
            iView.setPageSuccess();
            if (TextUtils.equals("551001", responseCode)) {
                // New and edited return-and-refund requests share returnGoodsSuccess in the same
                // way.
                iView.returnGoodsSuccess();
            } else {
                onFailure(method, responseMsg, responseCode);
            }
        } else if (TextUtils.equals("updateReturnGoods", method)) {
            updateReturnGoods.unsubscribe();
            iView.setPageSuccess();
            if (TextUtils.equals("551001", responseCode)) {
                iView.returnGoodsSuccess();
            } else {
                onFailure(method, responseMsg, responseCode);
            }
        } else if (TextUtils.equals("exchangeGoodsApplyOrUpdate", method)) {
            exchangeGoodsApplyOrUpdate.unsubscribe();
            iView.setPageSuccess();
            if (TextUtils.equals("551001", responseCode)) {
                iView.exchangeGoodsSuccess();
            } else {
                onFailure(method, responseMsg, responseCode);
            }
        }
    }

    @Override
    protected void onFailure(String method, String responseMsg, String responseCode) {
        super.onFailure(method, responseMsg, responseCode);
        // Unlike the order-list presenter, no dialog is dismissed here; only the server message is
        // toasted after the base handling.
        ToastUtil.showToast(ApplicationContext.getContext(), responseMsg);
    }

    @Override
    protected void onDestroy() {
        // The map is emptied and then nulled, so recordUploaded and isUploaded must not be called
        // after onDestroy.
        uploadedMap.removeAll(uploadedMap.keySet());
        uploadedMap = null;
        unsubscribeSafe(queryReasonsApplyInfo);
        unsubscribeSafe(returnAmountNew);
        unsubscribeSafe(returnGoodsNew);
        unsubscribeSafe(exchangeGoodsApplyOrUpdate);
        unsubscribeSafe(updateReturnGoods);
        unsubscribeSafe(updateAmount);
    }

    public synchronized void recordUploaded(@NonNull UploadFileView v, boolean isUploaded) {
        // A second call for the same view overwrites its earlier flag.
        uploadedMap.put(v, isUploaded);
    }

    public synchronized boolean isUploaded(@NonNull UploadFileView v) {
        // A view that was never recorded counts as not uploaded, so isUploaded returns false for
        // it instead of null.
        return uploadedMap.containsKey(v) ? uploadedMap.get(v) : false;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public void setRetrunImg(String retrunImg) {
        this.retrunImg = retrunImg;
    }

    public void setReturnExplain(String returnExplain) {
        this.returnExplain = returnExplain;
    }

    /**
     * Despite the setter name, each call appends one entry to the list.
     */
    public void setImageArray(String imageArray) {
        this.imageArray.add(imageArray);
    }

    public void setServiceBean(Serializable serializable) {
        // The value must be an OrderServiceBean, or the cast throws ClassCastException.
        this.bean = (OrderServiceBean) serializable;
    }

    public OrderServiceBean getBean() {
        return bean;
    }

    public void setCount(int pickNum) {
        this.count = pickNum;
    }

    /**
     * Returns null until the reason query has succeeded.
     */
    public List<String> getAfterSalelist() {
        return afterSalelist;
    }

}
