/*
 * Shows the cart full-screen: the toolbar is hidden, and on creation a CartFragment marked
 * returnable is added to the base layout's content container.
 */
package com.telsaren.TddPay.activity.shop.cart;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.fragment.shop.cart.CartFragment;

public class CartContainer extends BaseActivity {
    private CartFragment fragment;
    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolbarVisible(View.GONE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new CartFragment();
        fragment.setReturnable(true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        // The tag "CartFragment" lets this instance be found again through the fragment manager.
        ft.add(R.id.fl_base_ui_content, fragment, "CartFragment");
        ft.commit();
    }
}
