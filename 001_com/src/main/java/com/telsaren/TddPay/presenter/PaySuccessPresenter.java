/*
 * Loads the paged "guess you like" recommendations and drives the view's list, paging and no-more
 * state. requestRecommendations sends the current pageNum with the view's page size. onSuccess
 * binds the returned items and uses the server's total count and the page size to decide when
 * loading stops. pageNum is never advanced here: the caller sets it through setPageNum before each
 * request. The order and detail ids and the order number list are only stored and returned by
 * accessors.
 */
package com.telsaren.TddPay.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.OrderDetailsNumberList;
import com.telsaren.TddPay.iview.IPaySuccessView;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGuessYouLike;
import com.telsaren.TddPay.mobile.bean.xml.response.Recommendation;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGuessYouLike;
import com.telsaren.TddPay.model.shop.personalization.recommendation.RecommendationModel;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.java.CheckUtil;

import java.util.List;

import rx.Subscription;

public class PaySuccessPresenter extends BasePresenter {
    private Activity activity;
    private IPaySuccessView iView;
    private RecommendationModel model;

    private Subscription guessYouLikeSub;
    /**
     * Created once and reused, with its fields overwritten on each call.
     */
    private ReqGuessYouLike req;
    private int pageNum = 1;
    private OrderDetailsNumberList orderDetailsNumberList;

    private String orderId;
    private String detailId;

    private int totalCount;


    public PaySuccessPresenter(Activity activity, IPaySuccessView iView) {
        this.activity = activity;
        this.iView = iView;
        model = new RecommendationModel();
    }

    public void requestRecommendations() {
        if (req == null) {
            req = new ReqGuessYouLike();
        }

        req.pageNum = String.valueOf(pageNum);
        req.pageSize = String.valueOf(iView.getPageSize());
        req.guessType = "1001";
        guessYouLikeSub = model.guessYouLike(req)
                .subscribe(observer);
    }

    @Override
    protected void onSuccess(String method, String responseCode, String extraInfo, Object data) {
        super.onSuccess(method, responseCode, extraInfo, data);

        if (TextUtils.equals(method, "guessYouLike")) {
            guessYouLikeSub.unsubscribe();
            if (TextUtils.equals("551001", responseCode)) {
                // On success the page is marked loaded and down-paging is enabled first;
                // isAllLoaded may then disable it again.
                iView.setPageSuccess();
                iView.setDownEnabled(true);

                RespGuessYouLike resp = (RespGuessYouLike) data;
                // A count that is absent or not a number leaves totalCount at its previous value,
                // which is 0 until one parses.
                if (resp.mix != null) {
                    try {
                        totalCount = Integer.valueOf(resp.mix.count);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                List<Recommendation> ret = resp.recommendationSet;

                // An empty or missing list binds nothing and leaves down-paging enabled.
                if (!CheckUtil.isEmpty(ret)) {

                    iView.bindList(ret);

                    int size = ret.size();
                    if (isAllLoaded(size, iView.getPageSize())) {
                        iView.setDownEnabled(false);

                        iView.showNoMoreView();
                    }
                }
            } else {
                // Codes other than 551001 show extraInfo in a toast, prefixed with the section
                // label.
                ToastUtil.show(ApplicationContext.getContext(), "猜你喜欢/为你推荐：" + extraInfo);
            }
        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String respCode) {
        super.onFailure(method, errorInfo, respCode);
        // For codes 550006 and 550007, errorInfo is already the resource text substituted by
        // BasePresenter.
        ToastUtil.show(ApplicationContext.getContext(), "猜你喜欢/为你推荐：" + errorInfo);
    }

    /**
     * Loaded when the page came back short (7 items, page size 10), or when the items up to this
     * page reach a known nonzero total (page 2 of 10 items, total 20). listSize counts this page
     * only.
     */
    private boolean isAllLoaded(int listSize, int pageSize) {
        boolean ret = false;

        if (listSize < pageSize) {
            ret = true;
        } else if (totalCount != 0 && (pageNum - 1) * pageSize + listSize >= totalCount) {
            ret = true;
        }

        return ret;
    }

    @Override
    protected void onDestroy() {
        unsubscribeSafe(guessYouLikeSub);
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * Set this before requestRecommendations for the next page, because pageNum is read both when
     * building the request and in isAllLoaded when the response arrives.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public OrderDetailsNumberList getOrderDetailsNumberList() {
        return orderDetailsNumberList;
    }

    public void setOrderDetailsNumberList(OrderDetailsNumberList orderDetailsNumberList) {
        this.orderDetailsNumberList = orderDetailsNumberList;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }
}
