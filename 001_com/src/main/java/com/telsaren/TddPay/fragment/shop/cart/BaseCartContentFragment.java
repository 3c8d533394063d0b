/*
 * Base for cart content pages that keeps the current WrappedCart and hands it to the subclass
 * through refreshCart. A cart passed to setCart before the first onResume is only stored and is
 * rendered on that resume. After that, each setCart renders at once. Pull-to-refresh and the
 * empty-cart state are sent on to the parent CartFragment.
 */
package com.telsaren.TddPay.fragment.shop.cart;

import android.os.Bundle;

import com.telsaren.TddPay.bean.shop.cart.WrappedCart;
import com.telsaren.TddPay.bean.shop.cart.WrappedCartShop;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableFragment;
import com.telsaren.TddPay.iview.shop.cart.ICartContentView;

public abstract class BaseCartContentFragment extends BasePullableFragment<WrappedCartShop> implements ICartContentView {

    protected WrappedCart cart;
    private boolean isInited = false;
    private boolean isNewData;

    protected boolean isInited() {
        return isInited;
    }

    private void setInited(boolean inited) {
        isInited = inited;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only on the first resume, replaying a cart that arrived early. The fragment is
        // marked inited even when no cart is stored yet, so a later setCart refreshes directly.
        if (!isInited()) {
            if (cart != null) refreshCart(cart, isNewData);
            setInited(true);
        }
    }

    @Override
    public void setCart(WrappedCart cart, boolean isNewData) {
        // Any running pull is stopped first, whether or not the page is inited yet.
        stopPulling(0);
        this.cart = cart;
        this.isNewData = isNewData;
        if (isInited()) refreshCart(cart, isNewData);
    }

    @Override
    public void onPullDown() {
        super.onPullDown();
        queryCart();
    }


    @Override
    public WrappedCart getCart() {
        return cart;
    }

    public void queryCart() {
        // The parent must be a CartFragment, or this cast throws ClassCastException.
        CartFragment cartFragment = (CartFragment) getParentFragment();
        cartFragment.queryCart();
    }

    @Override
    public void onCartChanged(WrappedCart cart, Bundle payload, boolean isNewData) {
        // Only stores the cart. Nothing is redrawn here, and the payload and isNewData are not
        // used.
        this.cart = cart;
    }

    @Override
    public void setCartEmpty() {
        CartFragment cartFragment = (CartFragment) getParentFragment();
        cartFragment.setCartEmpty();
    }

    public abstract void refreshCart(WrappedCart cart, boolean isNewData);
}
