/*
 * Shows a full-width dialog pinned to the bottom of the screen for the under-review state. Its
 * only control is a close image that dismisses it. Views and window settings are applied in
 * onCreate, so they exist only after the first show.
 */
package com.telsaren.TddPay.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telsaren.TddPay.common.core.R;

/**
 *         <p/>
 *         类说明：设置模块，审核中弹窗
 */
public class SetupCheckingDialog extends Dialog {

    private Context context;
    private ImageView mDialogCloseImg;

    public SetupCheckingDialog(Context context) {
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
        setContentView(R.layout.setup_checking_dialog);
        mDialogCloseImg = (ImageView) findViewById(R.id.dialog_close_img);

        // MATCH_PARENT width with Gravity.BOTTOM docks the dialog across the bottom edge; mystyle
        // supplies the window's enter and exit animation.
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

    }

}
