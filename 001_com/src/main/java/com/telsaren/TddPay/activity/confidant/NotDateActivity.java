/*
 * Shows an in-development placeholder page with no back arrow and requires a double Back press to
 * exit. The first press shows a toast and starts a 2000 ms window; a second press inside the
 * window marks the chat server as neither connected nor connecting, exits through AppManager and
 * cancels the ConnectReceiver toast.
 */
package com.telsaren.TddPay.activity.confidant;

import android.view.Menu;
import android.view.View;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.control.ConnectReceiver;
import com.telsaren.TddPay.control.MyApplication;

public class NotDateActivity extends BaseActivity {
       /**
        * Time of the last Back press that showed the toast. Starting at 0 means the first press
        * always shows the toast.
        */
       private long exitTime = 0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopText("正在开发中");
        btn_left.setVisibility(View.GONE);
        setCenterView(R.layout.not_data_activity);
    }

    @Override
    public void toastPlayForExit() {
        // For example, presses at t and t+1500 ms exit, while t and t+2500 ms show the toast again
        // and restart the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            toastPlay("再按一次退出程序", getApplicationContext());
            exitTime = System.currentTimeMillis();
        } else {
            MyApplication.getMyApplication().setChatServerStaySuccess(false);
            MyApplication.getMyApplication().setChatServerConnecting(false);
            AppManager.getAppManager().AppExit(NotDateActivity.this);
            ConnectReceiver.cancelToast();
        }
    }

    @Override
    public void onBackPressed() {
        toastPlayForExit();
    }
}
