/*
 * Hosts a SecondFragment as the screen's whole content. It first looks for a fragment already
 * registered under the tag "f2", as after the activity is recreated, and only creates a new one if
 * none is found. A fragment that is already added is shown rather than added again, since adding
 * it twice would throw.
 */
package com.telsaren.TddPay.activity.trader.shoppingcart;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.main.SecondFragment;
import com.telsaren.TddPay.BaseActivity;

/**
 * 新购物车
 */
public class NewShoppingCartActivity extends BaseActivity {
    private SecondFragment secondFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blank_activity_new_shoppingcart);
        if (secondFragment == null) {
            secondFragment = (SecondFragment) getSupportFragmentManager().findFragmentByTag("f2");
        }
        if (secondFragment == null) {
            secondFragment = new SecondFragment();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The same "f2" tag used for the lookup above is used here, so the next recreation finds
        // this instance.
        if (!secondFragment.isAdded()){
            transaction.add(R.id.blank_all_layout, secondFragment, "f2");
        } else {
            transaction.show(secondFragment);
        }
        // The commit is asynchronous, so the fragment is attached after onCreate returns rather
        // than at this line.
        transaction.commit();
    }
}
