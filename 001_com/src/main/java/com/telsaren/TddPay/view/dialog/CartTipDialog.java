/*
 * Two-button tip dialog. Its title text, button labels and click handlers come from the
 * six-argument constructor. onCreate inflates the layout, looks up the views, fills in the text
 * and attaches the listeners, in that order. Only that constructor stores the text and listeners;
 * the other three keep just the context, so their dialogs show the layout's own text and buttons
 * with no click handlers.
 */
package com.telsaren.TddPay.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.common.core.R;

public class CartTipDialog extends Dialog {

    private TextView mTvTitle;
    private View mVLine;
    private Button mBtConfirm;
    private LinearLayout mLlBt;
    private Button mBtnSure;
    private Button mBtnCancle;
    private Context context;
    private View.OnClickListener onLeftBtnClickListener;
    private View.OnClickListener onRightBtnClickListener;
    private String showString;
    private String sureText;
    private String cancelText;

    public CartTipDialog(Context context, String showString, View.OnClickListener onLeftBtnClickListener, String sureText, View.OnClickListener onRightBtnClickListener, String cancelText) {
        super(context, R.style.TipDialog);

        this.context = context;
        this.showString = showString;
        this.onLeftBtnClickListener = onLeftBtnClickListener;
        this.onRightBtnClickListener = onRightBtnClickListener;
        this.sureText = sureText;
        this.cancelText = cancelText;
    }

    public CartTipDialog(Context context) {
        super(context);
        initView(context);
    }

    public CartTipDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public CartTipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
    }

    /**
     * onCreate runs the first time the dialog is shown, so the constructor fields are what the
     * views receive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_tip_dialog);
        initViews();

        initData();

        setListener();

    }

    public void initViews() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mVLine = findViewById(R.id.v_line);
        mBtConfirm = (Button) findViewById(R.id.bt_confirm);
        mLlBt = (LinearLayout) findViewById(R.id.ll_bt);
        mBtnSure = (Button) findViewById(R.id.btn_sure);
        mBtnCancle = (Button) findViewById(R.id.btn_cancle);
    }

    public void initData() {
        // Null or empty strings leave the layout's text in place; for example, a null cancelText
        // keeps the layout's own label on the cancel button.
        if (!TextUtils.isEmpty(showString)) {
            mTvTitle.setText(showString);
        }
        if (!TextUtils.isEmpty(sureText)) {
            mBtnSure.setText(sureText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            mBtnCancle.setText(cancelText);
        }
    }

    public void setListener() {
        // The left-hand listener goes to the sure button and the right-hand one to the cancel
        // button; a null listener leaves that button with no click handler.
        mBtnSure.setOnClickListener(onLeftBtnClickListener);
        mBtnCancle.setOnClickListener(onRightBtnClickListener);
    }

    public void showDialog() {
        show();
    }
}
