/*
 * Drops a three-option radio filter panel down from just below an anchor view, at full screen
 * width and with no dim behind it. initUI binds the radio group, its three buttons and a bottom
 * background view; tapping that view dismisses the panel. setTextContent relabels the buttons and
 * returns the dialog, so calls can be chained. showDialog positions the window, shows it, and then
 * attaches the caller's checked-change listener.
 */
package com.telsaren.TddPay.view.dialog.common;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.dialog.BaseDialog;
import com.telsaren.TddPay.util.ActivityUtil;

public class TransactionFilterDialog extends BaseDialog {

    private RadioGroup       rg_transaction_filter_group;
    private RadioButton      rb_transaction_filter_income;
    private RadioButton      rb_transaction_filter_withdraw;
    private RadioButton      rb_transaction_filter_consumption;
    private View             v_transaction_filter_bottom_bg;

    public TransactionFilterDialog(Activity activity) {
        super(activity, R.style.DialogPriorityFilter);
    }

    public TransactionFilterDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.dialog_transaction_filter);
        rg_transaction_filter_group = (RadioGroup) findViewById(R.id.rg_transaction_filter_group);
        v_transaction_filter_bottom_bg = findViewById(R.id.v_transaction_filter_bottom_bg);
        rb_transaction_filter_income = (RadioButton) findViewById(R.id.rb_transaction_filter_income);
        rb_transaction_filter_withdraw = (RadioButton) findViewById(R.id.rb_transaction_filter_withdraw);
        rb_transaction_filter_consumption = (RadioButton) findViewById(R.id.rb_transaction_filter_consumption);

    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(Context context) {
        v_transaction_filter_bottom_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Labels go left to right onto the income, withdraw and consumption buttons. Call this after
     * initUI, because those views are bound there.
     */
    public TransactionFilterDialog setTextContent(String left, String center, String right) {
        rb_transaction_filter_income.setText(left);
        rb_transaction_filter_withdraw.setText(center);
        rb_transaction_filter_consumption.setText(right);
        return this;
    }


    public void showDialog(View anchor, RadioGroup.OnCheckedChangeListener listener) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        int[] point = new int[2];
        anchor.getLocationOnScreen(point);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        // The height runs from the anchor's bottom edge to the bottom of the screen. With a screen
        // height of 1920, an anchor top of 300 and an anchor height of 100, the window is 1920 -
        // 400 = 1520 tall.
        lp.height = ActivityUtil.getScreenHeight() - (point[1] + anchor.getHeight()); // 高度
        // The top offset is the anchor's bottom edge minus the status bar height. With a status
        // bar of 60, the same numbers give 300 - 60 + 100 = 340.
        lp.y = point[1] - ActivityUtil.getStatusBarHeight() + anchor.getHeight(); // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.SearchListAnim);
        showOnly();

        // The listener is attached only after the dialog shows, and a later showDialog call
        // replaces it with the new one.
        rg_transaction_filter_group.setOnCheckedChangeListener(listener);
    }


}
