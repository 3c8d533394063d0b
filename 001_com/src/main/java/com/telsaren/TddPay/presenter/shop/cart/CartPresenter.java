/*
 * Connects CartManager's network results to an ICartView. A non-empty cart is wrapped and shown,
 * an empty one shows the empty state, and a failed details query shows an error page whose retry
 * runs the query again. Any other failure shows a toast. It also holds an edit-mode flag behind
 * synchronized accessors and pushes each change to the view.
 */
package com.telsaren.TddPay.presenter.shop.cart;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.cart.WrappedCart;
import com.telsaren.TddPay.iview.shop.cart.ICartView;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.mobile.bean.xml.response.RespGetShopCartDetailsNew;
import com.telsaren.TddPay.track.bean.TrackBean;
import com.telsaren.TddPay.util.ToastUtil;

public class CartPresenter extends CartManager
{

    private static final String TAG = "CartPresenter";

    private ICartView iView;

    /**
     * Holds the last non-empty cart details response received.
     */
    private RespGetShopCartDetailsNew respGetShopCartDetailsNew;

    private boolean isEditMode = false;


    public synchronized boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Updates the flag and the view together, so the UI always matches the stored mode.
     */
    public synchronized void setEditMode(boolean mode) {
        this.isEditMode = mode;
        iView.setEditModeUI(isEditMode);
    }

    /**
     * 直接编辑<br/>
     * false变true true变false
     */
    public synchronized boolean switchMode() {
        boolean mode = isEditMode();
        setEditMode(!mode);
        return !mode;
    }


    private Activity activity;
    private TrackBean trackBean;

    private boolean isRecord = true;


    public CartPresenter(Activity activity, ICartView iView) {
        this.activity = activity;
        this.iView = iView;

    }

    /**
     * Wraps the response into the cart tree on every successful non-empty load and hands a new
     * WrappedCart to the view.
     */
    @Override
    protected void onSuccess(RespGetShopCartDetailsNew resp) {
        super.onSuccess(resp);

        respGetShopCartDetailsNew = resp;

        iView.setPageSuccess();
        WrappedCart cart = CartHelper.wrapCart(resp);
        iView.setCart(cart);
    }

    @Override
    protected void onEmpty() {
        super.onEmpty();


        LogHelper.w(TAG, "onEmpty");
        iView.setPageSuccess();
        iView.setCartEmpty();
    }

    @Override
    protected void onSuccess(String method, String responseCode, String errorInfo, Object data) {
        super.onSuccess(method, responseCode, errorInfo, data);
        if (TextUtils.equals("updateShopCart", method)) {
            //修改购物车的响应信息以Toast提示
            onFailure(method, errorInfo, responseCode);
        } else if (TextUtils.equals("getShopCartDetailsNew", method)) {

        }
    }

    @Override
    protected void onFailure(String method, String errorInfo, String responseCode) {
        super.onFailure(method, errorInfo, responseCode);

        // Only a failed details query replaces the page with an error view. Its retry sets the
        // loading state and then calls queryCart, which does nothing for a guest user.
        if (TextUtils.equals("getShopCartDetailsNew", method)) {
            iView.setPageError(errorInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iView.setPageLoading();
                    queryCart();
                }
            });
        } else {
            ToastUtil.showToast(ApplicationContext.getContext(), errorInfo);
        }
    }
}
