/*
 * Shows a bottom-docked, full-width dialog for the not-passed review state. A close image
 * dismisses it, and a button dismisses it and opens the certification state screen using the
 * context given to the constructor. Everything is wired in onCreate, so the views exist only once
 * the dialog has been shown.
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
 *         <p/>
 *         类说明：设置模块，审核未通过弹窗
 */
public class SetupNotpassDialog extends Dialog {

    private Context context;
    private ImageView mDialogCloseImg;
    private Button mGoSetupBtn;

    public SetupNotpassDialog(Context context) {
        super(context, R.style.Setup_dialog);
        this.context = context;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_guide_not_pass_dialog);
        mDialogCloseImg = (ImageView) findViewById(R.id.dialog_close_img);
        mGoSetupBtn = (Button) findViewById(R.id.go_setup_btn);

        // Setting width and gravity through the window attributes after setContentView makes the
        // dialog span the screen at the bottom; mystyle sets its animation.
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
                // Dismissing first keeps the dialog from remaining open over the page when the
                // user comes back.
                dismiss();
                // The activity is looked up by class-name string via IntentBuilder with the
                // flavor's file directory name, so renaming or moving that class fails at run
                // time, not at compile time.
                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.total.pay.payment.CertificationStateActivity", null);
                context.startActivity(intent);
            }
        });
    }

}
