/*
 * Shows a MessageFragment as this activity's whole content, with the base toolbar hidden and the
 * fragment told to offer a way back.
 */
package com.telsaren.TddPay.activity.life.message;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.fragment.home.MessageFragment;

public class MessageActivity extends BaseActivity {
    private MessageFragment fragment;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The toolbar is hidden so that only the fragment's own views fill the screen.
        setToolbarVisible(View.GONE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new MessageFragment();
        //带回退按钮
        fragment.setReturnable(true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment goes into the base layout's content container under the tag "CartFragment",
        // so a lookup by that tag finds it.
        ft.add(R.id.fl_base_ui_content, fragment, "CartFragment");
        ft.commit();
    }
}
