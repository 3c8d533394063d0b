/*
 * Abstract base for password-entry dialogs: a full-width card holding a subclass's content above a
 * digital on-screen keyboard. initUI sets up the window, finds the content frame and card, and
 * loads the keyboard layout. A subclass then inflates its own content with setCenterView, may move
 * the card with setCardMargin, and calls bindKeyboard with its PasswordView so key presses reach
 * that view. Back and outside touches do not close the dialog.
 */
package com.telsaren.TddPay.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telsaren.TddPay.dialog.BaseDialog;
import com.telsaren.TddPay.library.R;
import com.telsaren.TddPay.view.widget.payment.PasswordView;

/**
 * Description： 密码键盘弹窗
 */
public abstract class PasswordDialog extends BaseDialog {

    private FrameLayout fl_password_content;
    private CardView cv_password_card;
    protected PasswordView.OnCompleteListener onCompleteListener;
    private KeyboardView kv_password_keyboard;
    private Keyboard keyboard;

    public PasswordDialog(Activity activity) {
        super(activity, R.style.PasswordDialogStyle);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initUI(Context context) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window win = getWindow();

        // Clearing the decor padding and using MATCH_PARENT width lets the dialog span the full
        // screen width; lp is the window's own attribute object, edited in place.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);

        setContentView(R.layout.dialog_password);
        fl_password_content = (FrameLayout) findViewById(R.id.fl_password_content);
        cv_password_card = (CardView) findViewById(R.id.cv_password_card);
        kv_password_keyboard = (android.inputmethodservice.KeyboardView) this.findViewById(R.id.kv_password_keyboard);
        keyboard = new Keyboard(context, R.xml.keyboard_digital);
        kv_password_keyboard.setKeyboard(keyboard);
        kv_password_keyboard.setEnabled(true);

        // Turns off the popup preview that would appear above a pressed key.
        kv_password_keyboard.setPreviewEnabled(false);
    }


    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(Context context) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates into fl_password_content and attaches to it, so initUI must have run first; each
     * call adds another child.
     */
    public void setCenterView(int contentID) {
        LayoutInflater.from(getContext()).inflate(contentID, fl_password_content, true);
    }

    @Deprecated
    public void setOnCompleteListener(PasswordView.OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /**
     * A zero argument keeps the current margin, so this method cannot set a margin to 0. For
     * example, setCardMargin(0, 40, 0, 0) changes only the top margin. The cast requires the
     * card's parent to be a RelativeLayout.
     */
    protected void setCardMargin(int left, int top, int right, int bottom) {
        android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) cv_password_card.getLayoutParams();
        if (left != 0) {
            lp.leftMargin = left;
        }
        if (top != 0) {
            lp.topMargin = top;
        }
        if (right != 0) {
            lp.rightMargin = right;
        }
        if (bottom != 0) {
            lp.bottomMargin = bottom;
        }
        cv_password_card.setLayoutParams(lp);
    }

    /**
     * The completion listener is copied to the view at this moment, so setOnCompleteListener must
     * be called before bindKeyboard; a later change to the field does not reach the view.
     */
    protected void bindKeyboard(@NonNull PasswordView pv) {
        kv_password_keyboard.setOnKeyboardActionListener(pv);
        pv.setOnCompleteListener(onCompleteListener);
    }
}
