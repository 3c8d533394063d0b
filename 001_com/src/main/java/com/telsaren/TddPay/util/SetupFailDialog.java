/*
 * Shows a bottom-docked, full-width dialog for the failed-review state with two actions. The close
 * image only dismisses. The button dismisses and then opens the certification state screen through
 * the stored context. Views, listeners and window layout are all set in onCreate.
 */
package com.telsaren.TddPay.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.common.core.R;
import com.telsaren.TddPay.router.IntentBuilder;

/**
 * <p/>类说明：设置模块，审核失败弹窗
 */
public class SetupFailDialog extends Dialog {

    private Context context;
    private ImageView mDialogCloseImg;
    private Button mGoSetupBtn;

    public SetupFailDialog(Context context) {
        super(context, R.style.Setup_dialog);
        this.context = context;
    }

    /* (non-Javadoc)
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_fail_dialog);
        mDialogCloseImg= (ImageView) findViewById(R.id.dialog_close_img);
        mGoSetupBtn= (Button) findViewById(R.id.go_setup_btn);

        // Full width plus Gravity.BOTTOM places the window along the bottom edge; mystyle gives it
        // its show and hide animation.
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        w.setAttributes(lp);
        w.setWindowAnimations(R.style.mystyle);

        mDialogCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mGoSetupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before starting the next screen so the dialog is not still open when
                // the user returns.
                dismiss();
                // The target activity is named only by a class-name string and is resolved by
                // IntentBuilder with the flavor's file directory name, so renaming that class
                // breaks this without a compile error.
                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.total.pay.payment.CertificationStateActivity", null);
                context.startActivity(intent);
            }
        });
    }

}
