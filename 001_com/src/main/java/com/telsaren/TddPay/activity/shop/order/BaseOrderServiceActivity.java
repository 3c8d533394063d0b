/*
 * Provides a base order-screen activity whose main menu item is a message button. initListener
 * builds the click listener that opens messages. onMessageAlertChanged picks the plain or badged
 * icon and reinstalls the item with that listener each time it is called.
 */
package com.telsaren.TddPay.activity.shop.order;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;

public class BaseOrderServiceActivity extends BaseActivity {

    /**
     * Built in initListener and reused by every setMainMenuItem call, so the icon swap never
     * replaces the click behaviour.
     */
    private MenuItem.OnMenuItemClickListener messageClickListener;
    @Override
    protected void initListener() {
        super.initListener();
        // 消息按钮点击事件
        messageClickListener = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                navigateToMessage();
                return true;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the unbadged icon; a later call with true switches to the badged one.
        onMessageAlertChanged(false);// 初始化消息菜单按钮
    }

    @Override
    protected void onMessageAlertChanged(boolean haveNewMessage) {
        super.onMessageAlertChanged(haveNewMessage);
        Drawable resMenu;
        if (haveNewMessage) {
            resMenu = ApplicationContext.getDrawable(R.drawable.ic_message_with_badge);
        } else {
            resMenu = ApplicationContext.getDrawable(R.drawable.ic_message);
        }
        setMainMenuItem(resMenu, messageClickListener);
    }
}
