/*
 * Builds in code a small centered loading dialog: a frame with rounded corners holds a GIF with a
 * 30 px margin, and the window wraps its content. The dialog cannot be cancelled by back press or
 * outside touch. The show methods either open it only when it is not already showing, or go
 * through BaseDialog's showOnly, and they can also register a cancel listener first.
 */
package com.telsaren.TddPay.common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.dialog.BaseDialog;

import pl.droidsonroids.gif.GifImageView;

/**
 * 描述：提示框窗口工具类
 */

public class MiniLoadingDialog extends BaseDialog {
    private GifImageView iv_loading_pic;
    private FrameLayout fl_loading_root;

    public MiniLoadingDialog(Activity activity) {
        super(activity, R.style.TipDialog1);
    }

    @Override
    protected void initData(Context context) {
    }

    @Override
    protected void initUI(Context context) {
        fl_loading_root=new FrameLayout(context);
        setContentView(fl_loading_root);
        GradientDrawable gd=new GradientDrawable();
        gd.setColor(Color.parseColor("#7f000000"));
        // Only the later setColor call takes effect, because it replaces the color set on the line
        // above.
        gd.setColor(Color.parseColor("#00000000"));
        gd.setCornerRadius(16);
        fl_loading_root.setBackgroundDrawable(gd);

        iv_loading_pic = new GifImageView(context);
        fl_loading_root.addView(iv_loading_pic);
        iv_loading_pic.setImageResource(R.drawable.gif_state_loading);

        FrameLayout.LayoutParams lp2=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(30,30,30,30);
        lp2.gravity= Gravity.CENTER;
        iv_loading_pic.setLayoutParams(lp2);

        Window dialogWindow = getWindow();

        // Clearing the decor view's padding lets the window shrink to the frame plus the GIF
        // margins.
        dialogWindow.getDecorView().setPadding(0,0,0,0);

        WindowManager.LayoutParams lp3 = dialogWindow.getAttributes();

        lp3.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        lp3.width= ViewGroup.LayoutParams.WRAP_CONTENT;
        lp3.gravity= Gravity.CENTER;

        dialogWindow.setAttributes(lp3);

        // Because cancelling is turned off here, a listener passed to the showLoading overloads
        // runs only when cancel() is called in code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initAnim(Context context) {
    }

    @Override
    protected void initListener(Context context) {
    }

    /**
     * The isShowing guard makes repeated calls do nothing while the dialog is open.
     */
    public void showLoading(){
        if (!isShowing()){
            show();
        }
    }

    public void showLoadingOnly(){
        showOnly();
    }

    /**
     * The listener is set before the dialog shows, and it stays registered for later shows as
     * well.
     */
    public void showLoading(DialogInterface.OnCancelListener onCancelListener){
        setOnCancelListener(onCancelListener);
        showLoading();
    }
    public void showLoadingOnly(DialogInterface.OnCancelListener onCancelListener){
        setOnCancelListener(onCancelListener);
        showLoadingOnly();
    }
}
