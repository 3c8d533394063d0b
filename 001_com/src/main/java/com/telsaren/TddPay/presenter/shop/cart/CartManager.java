/*
 * Runs the shopping cart network calls through CartModel, and for a guest user skips the add,
 * query, update and delete calls. Each call keeps its subscription in a field so that onDestroy,
 * and the success handler per method name, can release it. Update and delete are sent together
 * with the shared query request so the model can refresh the cart in the same call. Results from a
 * cart details call are sorted by response code into the onSuccess(resp), onEmpty or onFailure
 * hooks, which subclasses override to drive their views.
 */
package com.telsaren.TddPay.presenter.shop.cart;

import android.text.TextUtils;

import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAddShopCart;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqAddShopCartVistor;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqDeleteShopCartById;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqGetShopCartDetailsNew;
import com.telsaren.TddPay.mobile.bean.xml.request.ReqUpdateShopCart;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetShopCartDetailsNew;
import com.telsaren.TddPay.model.shop.cart.CartModel;
import com.telsaren.TddPay.presenter.BasePresenter;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.java.CheckUtil;

import rx.Subscription;

/**
 * 处理真实用户与游客的触发事件
 */
public class CartManager extends BasePresenter {
    private static final String TAG = "CartManager";

    /**
     * Layout of one guest update entry: cartId, goodsId, buyCount, firValId and secValId, joined
     * by '_'.
     */
    private static final String FORMAT_GUEST_QUERY_REQUEST = "%s_%s_%s_%s_%s";
    private static final String CART_SIZE = "30";

    private Subscription getShopCartDetailsNewSub;
    private Subscription updateAndRefreshSub;
    private Subscription deleteAndRefreshSub;
    private Subscription addShopCartSub;
    private Subscription addShopCartVistorSub;
    private Subscription getVisitorShoppingSub;
    private ReqGetShopCartDetailsNew reqQuery;

    /**
     * Registered with the base presenter in the constructor, so its results reach the shared
     * observer and come back through onSuccess by method name.
     */
    private CartModel cartModel = new CartModel();

    public CartManager() {
        regModel(cartModel);
    }

    /**
     * Releases all six subscriptions when the presenter is destroyed.
     */
    @Override
    protected void onDestroy() {
        unsubscribeSafe(getShopCartDetailsNewSub);
        unsubscribeSafe(updateAndRefreshSub);
        unsubscribeSafe(deleteAndRefreshSub);
        unsubscribeSafe(addShopCartSub);
        unsubscribeSafe(addShopCartVistorSub);
        unsubscribeSafe(getVisitorShoppingSub);
    }

    public void addCart(ReqAddShopCart req) {
        if (!UserManager.getInstance().isGuest()) {
            addShopCartSub = cartModel.addShopCart(req).subscribe(observer);
        }
    }

    public void uploadGuestCart() {
        String uploadCartInfo = null;
        addShopCartVistorSub = cartModel.addShopCartVistor(new ReqAddShopCartVistor(uploadCartInfo)).subscribe(observer);
    }

    public void queryCart() {
        LogHelper.w(TAG, "queryCart");
        if (!UserManager.getInstance().isGuest()) {
            LogHelper.w(TAG, "非游客");
            getShopCartDetailsNewSub = cartModel.getShopCartDetailsNew(getQueryReq()).subscribe(observer);
        }
    }

    /**
     * Created once and reused, so the plain query and the refreshes after update or delete all
     * send the same request.
     */
    private ReqGetShopCartDetailsNew getQueryReq() {
        if (null == reqQuery) {
            reqQuery = new ReqGetShopCartDetailsNew("1", CART_SIZE);
        }
        return reqQuery;
    }

    /**
     * 更新购物车的接口，返回的数据需要由子类处理
     *
     * @param req
     */
    public void updateCart(ReqUpdateShopCart req) {
        if (!UserManager.getInstance().isGuest()) {
            updateAndRefreshSub = cartModel.updateAndRefresh(req, getQueryReq()).subscribe(observer);
        }
    }

    public void deleteCart(ReqDeleteShopCartById req) {
        if (!UserManager.getInstance().isGuest()) {
            deleteAndRefreshSub = cartModel.deleteAndRefresh(req, getQueryReq()).subscribe(observer);
        }
    }

    /**
     * Joins one formatted entry per request, each followed by '#'. For example, two requests give
     * "c1_g1_2_v1_v2#c2_g2_1_v3_v4#".
     */
    private String buildGuestUpdateInfo(ReqUpdateShopCart... reqs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < reqs.length; i++) {
            sb.append(String.format(FORMAT_GUEST_QUERY_REQUEST,
                            reqs[i].cartId,
                            reqs[i].goodsId,
                            reqs[i].buyCount,
                            reqs[i].firValId,
                            reqs[i].secValId))
                    .append('#');
        }
        return sb.toString();
    }

    @Override
    protected void onSuccess(String method, String responseCode, String errorInfo, Object o) {
        LogHelper.w(TAG,"CartManager.onSuccess");
        super.onSuccess(method, responseCode, errorInfo, o);
        // A details response ends the query and the pending update and delete refreshes, so their
        // subscriptions are all released before the data is dispatched.
        if (TextUtils.equals("getShopCartDetailsNew", method)) {
            //  Observable 停止观察者
            unsubscribeSafe(getShopCartDetailsNewSub);
            unsubscribeSafe(updateAndRefreshSub);
            unsubscribeSafe(deleteAndRefreshSub);
            LogHelper.w(TAG,"CartManager.onSuccess,getShopCartDetailsNew");
            dispatchCartData(method, responseCode, errorInfo, o);
        } else if (TextUtils.equals("getVisitorShopping", method)) {
            getShopCartDetailsNewSub.unsubscribe();
            dispatchCartData(method, responseCode, errorInfo, o);
        } else if (TextUtils.equals("updateShopCart", method)) {
            updateAndRefreshSub.unsubscribe();
        } else if (TextUtils.equals("deleteShopCartById", method)) {
            deleteAndRefreshSub.unsubscribe();
        } else if (TextUtils.equals("addShopCart", method)) {
            addShopCartSub.unsubscribe();
        } else if (TextUtils.equals("addShopCartVistor", method)) {
            addShopCartVistorSub.unsubscribe();
        }
    }

    private void dispatchCartData(String method, String responseCode, String errorInfo, Object o) {
        // With code 551001, a null response or an empty shopList still goes to onEmpty, so only a
        // non-empty list reaches onSuccess(resp).
        if (TextUtils.equals("551001", responseCode)) {
            RespGetShopCartDetailsNew resp = (RespGetShopCartDetailsNew) o;
            if (resp == null || CheckUtil.isEmpty(resp.shopList)) {
                onEmpty();
            } else {
                onSuccess(resp);
            }
        } else if (TextUtils.equals("551018", responseCode)) {//服务器返回空的购物车
            LogHelper.w(TAG,"CartManager.dispatchCartData,551018");
            onEmpty();
        } else {
            // Any code other than 551001 or 551018 is treated as a failure for that method.
            onFailure(method, errorInfo, responseCode);
        }
    }

    /**
     * Hook for subclasses, called only with a response whose shopList is non-empty.
     */
    protected void onSuccess(RespGetShopCartDetailsNew resp) {

    }

    protected void onEmpty() {

    }
}
