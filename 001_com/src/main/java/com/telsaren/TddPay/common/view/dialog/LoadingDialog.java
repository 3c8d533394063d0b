/*
 * Shows a loading dialog with a GIF, a message line and a cancel icon, sized to 60% of the display
 * width. Callers fill the message with setInfo or setTextInfo, then showLoading opens the dialog
 * if it is not already open. setInfo can instead start a 40-second CountDownTimer that rewrites
 * the message every second and closes the dialog when it ends. The countDownTimer field is shared
 * by setTimer, its callbacks and dismiss, so every close path stops a running countdown.
 */
package com.telsaren.TddPay.common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.dialog.BaseDialog;

import pl.droidsonroids.gif.GifImageView;

public class LoadingDialog extends BaseDialog {
    private ImageView dialog_cancel;
    private GifImageView dialog_gif02;
    private TextView dialog_info;
    CountDownTimer countDownTimer;

    /**
     * Fallback for the cancel icon when a caller passes no listener: it just closes the dialog.
     */
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    public LoadingDialog(Activity activity) {
        super(activity, R.style.TipDialog);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initUI(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dialog_loading_new_layout, null);
        dialog_cancel=(ImageView)view.findViewById(R.id.dialog_cancel);
        dialog_gif02=(GifImageView)view.findViewById(R.id.dialog_gif02);
        dialog_info=(TextView)view.findViewById(R.id.dialog_info);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The width is scaled from the display; for example, a 1080 px wide display gives
        // (int)(1080 * 0.6) = 648 px.
        p.width = (int) (d.getWidth() * 0.6);
        dialogWindow.setAttributes(p);
        // Back press can close the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(Context context) {

    }

    /**
     * The isShowing check makes repeated calls harmless, so callers can update the text and call
     * this again.
     */
    public void showLoading(){
        if (!isShowing()){
            show();
        }
    }

    public void dismissLoading(){
        if (isShowing()){
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // However the dialog closes, a running countdown stops, so it cannot rewrite or close it
        // once it is shown again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.dismiss();
    }

    public void showInfo(View.OnClickListener dialogCancelListener,boolean showCountDown){
        setInfo(null,dialogCancelListener,showCountDown,true);
        showLoading();
    }

    public void showInfo(String showStr,View.OnClickListener dialogCancelListener,boolean showCountDown,boolean isVisibleCancel){
        setInfo(showStr,dialogCancelListener,showCountDown,isVisibleCancel);
        showLoading();
    }

    public void showTextInfo(View.OnClickListener cancelListener, String content){
        setTextInfo(cancelListener,content);
        showLoading();
    }

    /**
     * Either the caller's listener or the plain dismiss listener is installed, so the cancel icon
     * always has a click handler.
     */
    public void setInfo(String showStr,View.OnClickListener dialogCancelListener,boolean showCountDown,boolean isVisibleCancel){
        if(dialogCancelListener==null){
            dialog_cancel.setOnClickListener(btnOnClickListener);
        }else {
            dialog_cancel.setOnClickListener(dialogCancelListener);
        }
        String tipStr;
        // A null or empty showStr falls back to the built-in default text.
        if (!TextUtils.isEmpty(showStr)){
            tipStr=showStr;
        }else {
            tipStr="拼命加载中，请稍后.....";
        }
        // If showCountDown is true, the text is set once with no timer. If it is false, setTimer
        // starts or restarts the 40-second countdown with that text.
        if (showCountDown){
            dialog_info.setText(tipStr);
        }else {
            setTimer(tipStr);
        }
        // isVisibleCancel only changes whether the icon shows; the listener set above stays in
        // place either way.
        if(isVisibleCancel){
            dialog_cancel.setVisibility(View.VISIBLE);
        }else{
            dialog_cancel.setVisibility(View.GONE);
        }
    }


    /**
     * setTextInfo sets plain text and never starts a timer, though a countdown that is already
     * running keeps rewriting the text until it is cancelled.
     */
    public void setTextInfo(View.OnClickListener cancelListener, String content) {
        if(cancelListener==null){
            dialog_cancel.setOnClickListener(btnOnClickListener);
        }else {
            dialog_cancel.setOnClickListener(cancelListener);
        }
        if (TextUtils.isEmpty(content)){
            dialog_info.setText("拼命加载中，请稍后");
        }else {
            dialog_info.setText(content);
        }
    }

    /**
     * The timer runs for 40 s and ticks once per second. Each tick rewrites dialog_info from the
     * str captured when the timer was built.
     */
    void setTimer(final String str) {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(40 * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!TextUtils.isEmpty(str) && dialog_info != null) {
                        // The first 30 s count down to zero. For example, 35000 ms left gives 35
                        // and the text shows 25. From 10 s down, a suffix counts up instead: 7000
                        // ms left gives 7 and the text shows 3.
                        if (millisUntilFinished / 1000 >= 10) {
                            dialog_info.setText(str.toString() + " " + (millisUntilFinished / 1000 - 10) + "...");
                        } else {
                            dialog_info.setText(str.toString() + " 延时" + (10 - millisUntilFinished / 1000) + "...");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // dismissLoading closes the dialog only if it is showing, so the field is set
                    // to null here as well, to cover the case where the dialog was already closed.
                    dialog_info.setText(str.toString() + " 延时10...");
                    dismissLoading();
                    countDownTimer = null;
                }
            };
        } else {
            // An existing timer is cancelled and rebuilt with the new text, restarting from 40 s.
            countDownTimer.cancel();
            countDownTimer = null;
            // The recursive call now sees a null field, so it builds and starts a new timer. The
            // return stops the outer call from starting it a second time.
            setTimer(str);
            return;
        }
        countDownTimer.start();
    }

}
