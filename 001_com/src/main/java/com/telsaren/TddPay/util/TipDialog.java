/*
 * Shows a message with either a single confirm button or a left and right pair. The constructor
 * that was used sets twoButtons, and onCreate reads it to show one button bar and hide the other
 * before wiring texts and listeners through setButton. A button given no text keeps its layout
 * text, and one given no listener just dismisses the dialog.
 */
package com.telsaren.TddPay.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.common.core.R;

/**
 * Tip dialog with a message and one button, or two (left, right), each with its own text and
 * action.
 */
public class TipDialog extends Dialog {

    private final String showString;
    private final View.OnClickListener leftOnClickListener;
    private final String leftBtnText;
    private final View.OnClickListener rightOnClickListener;
    private final String rightBtnText;
    /**
     * Fixed by the constructor; onCreate reads it to pick which buttons are shown.
     */
    private final boolean twoButtons;

    public TipDialog(Context context, String showString, View.OnClickListener btnOnClickListener, String btnText) {
        super(context, R.style.TipDialog);
        this.showString = showString;
        this.leftOnClickListener = btnOnClickListener;
        this.leftBtnText = btnText;
        // The one-button form keeps its text and listener in the left fields, which onCreate puts
        // on bt_confirm.
        this.rightOnClickListener = null;
        this.rightBtnText = null;
        this.twoButtons = false;
    }

    public TipDialog(Context context, String showString, View.OnClickListener leftOnClickListener, String leftBtnText,
                     View.OnClickListener rightOnClickListener, String rightBtnText) {
        super(context, R.style.TipDialog);
        this.showString = showString;
        this.leftOnClickListener = leftOnClickListener;
        this.leftBtnText = leftBtnText;
        this.rightOnClickListener = rightOnClickListener;
        this.rightBtnText = rightBtnText;
        this.twoButtons = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_tip_dialog);
        ((TextView) findViewById(R.id.tv_title)).setText(showString);
        Button confirm = (Button) findViewById(R.id.bt_confirm);
        LinearLayout twoButtonBar = (LinearLayout) findViewById(R.id.ll_bt);
        Button left = (Button) findViewById(R.id.btn_cancle);
        Button right = (Button) findViewById(R.id.btn_sure);
        if (twoButtons) {
            confirm.setVisibility(View.GONE);
            twoButtonBar.setVisibility(View.VISIBLE);
            // The left button is the first on screen.
            twoButtonBar.removeView(left);
            twoButtonBar.addView(left, 0);
            setButton(left, leftBtnText, leftOnClickListener);
            setButton(right, rightBtnText, rightOnClickListener);
        } else {
            twoButtonBar.setVisibility(View.GONE);
            confirm.setVisibility(View.VISIBLE);
            setButton(confirm, leftBtnText, leftOnClickListener);
        }
    }

    private void setButton(Button button, String text, View.OnClickListener listener) {
        // Null or empty text leaves the button text from the layout in place.
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        // A given listener replaces the default dismiss, so that listener must call dismiss itself
        // if the dialog should close.
        button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
