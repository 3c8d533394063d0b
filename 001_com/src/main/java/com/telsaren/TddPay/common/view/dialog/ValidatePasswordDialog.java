/*
 * Extends PasswordDialog to show an amount, a password entry view, a cancel area and a
 * forgot-password link. After the parent builds the dialog, initUI puts the
 * dialog_validate_password layout in the center and binds the keyboard to the PasswordView.
 * initListener gives the cancel area and the forgot-password link one shared LazyOnClickListener.
 * showValidatePassword sets the amount and the callbacks, then opens the dialog if it is not
 * already showing.
 */
package com.telsaren.TddPay.common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.view.dialog.PasswordDialog;
import com.telsaren.TddPay.view.widget.payment.PasswordView;

public class ValidatePasswordDialog extends PasswordDialog {

    private TextView tv_validate_password_title;
    private RelativeLayout rl_validate_password_cancel;
    private TextView tv_validate_password_amount;
    private TextView tv_validate_password_forgot_password;
    private PasswordView pv_validate_password_view;

    public ValidatePasswordDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData(Context context) {
        super.initData(context);
    }

    @Override
    protected void initUI(Context context) {
        super.initUI(context);
        // The center layout is set before the findViewById calls below, since those views come
        // from it.
        setCenterView(R.layout.dialog_validate_password);
        tv_validate_password_title = findViewById(R.id.tv_validate_password_title);
        rl_validate_password_cancel = findViewById(R.id.rl_validate_password_cancel);
        tv_validate_password_amount = findViewById(R.id.tv_validate_password_amount);
        tv_validate_password_forgot_password = findViewById(R.id.tv_validate_password_forgot_password);
        pv_validate_password_view = findViewById(R.id.pv_validate_password_view);

        // The keyboard is bound to the PasswordView just looked up, so that view must not be null
        // here.
        bindKeyboard(pv_validate_password_view);

        // Back press can close this dialog, unlike the option dialogs.
        setCancelable(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.mystyle);
    }

    /**
     * The amount string goes through MoneyFormatter before it is shown. The completion listener is
     * always replaced, even with null. A non-null cancelListener replaces whatever click listener
     * the cancel area had before.
     */
    public void setInfo(String amount, View.OnClickListener cancelListener, PasswordView.OnCompleteListener onCompleteListener){

        tv_validate_password_amount.setText(MoneyFormatter.formatFenPlainWithCNY(amount));
        // With a null cancelListener, the cancel area keeps its earlier listener.
        if (cancelListener!=null){
            rl_validate_password_cancel.setOnClickListener(cancelListener);
        }
        pv_validate_password_view.setOnCompleteListener(onCompleteListener);
    }

    @Override
    protected void initAnim(Context context) {
        super.initAnim(context);
    }

    @Override
    protected void initListener(Context context) {
        super.initListener(context);
        // One listener serves both views and tells them apart by comparing view identity.
        LazyOnClickListener lazyOnClickListener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                if (v == rl_validate_password_cancel){
                    if (isShowing()){
                        dismiss();
                    }
                }else if (v == tv_validate_password_forgot_password){
                    // activity is inherited from the parent dialog; the dialog stays open while
                    // the reset-password screen is shown.
                    JumpResetPayPasswordUtil.toSetPayPassword(activity);
                }
            }
        };
        // The interval of 1000 is set before the listener is attached to either view.
        lazyOnClickListener.setInterval(1000);
        rl_validate_password_cancel.setOnClickListener(lazyOnClickListener);
        tv_validate_password_forgot_password.setOnClickListener(lazyOnClickListener);
    }

    /**
     * setInfo runs on every call, so a dialog that is already open gets the new amount and
     * listeners without being shown again.
     */
    public void showValidatePassword(String amount, View.OnClickListener cancelListener, PasswordView.OnCompleteListener onCompleteListener){
        setInfo(amount, cancelListener, onCompleteListener);
        if (!isShowing()){
            show();
        }
    }

}
