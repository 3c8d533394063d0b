/*
 * Shows a centered, non-cancellable dialog with a message, an optional tip line, and left and
 * right buttons. Each public method passes its arguments to setInfo, which sets the texts,
 * listeners, tip visibility and which button is selected. The showInfo and showInfoWithTip
 * families open the dialog only when it is not already showing, while the Only variants go through
 * BaseDialog's showOnly. The overloads differ only in which setInfo flags they fix. Those without
 * switchDefault select the right button, and those without a tip hide the tip line.
 */
package com.telsaren.TddPay.common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.R;
import com.telsaren.TddPay.dialog.BaseDialog;

public class TwoOptionDialog extends BaseDialog {
    private Button btn_two_option_left;
    private Button btn_two_option_right;
    private TextView tv_two_option_content;
    private TextView tv_two_option_tip;

    /**
     * Shared by both buttons when a caller passes no listener, so that button just closes the
     * dialog.
     */
    @Nullable
    private View.OnClickListener dismissOptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public TwoOptionDialog(Activity activity) {
        super(activity, R.style.OptionDialog);
    }

    public TwoOptionDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initUI(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_two_option, null);
        setContentView(view);
        btn_two_option_left=view.findViewById(R.id.btn_two_option_left);
        btn_two_option_right=view.findViewById(R.id.btn_two_option_right);
        tv_two_option_content=view.findViewById(R.id.tv_two_option_content);
        tv_two_option_tip=view.findViewById(R.id.tv_two_option_tip);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;

        dialogWindow.setAttributes(params);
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
     * This call hides the tip and selects the right button, and it skips show() when the dialog is
     * already open.
     */
    public void showInfo(@NonNull String content, @Nullable View.OnClickListener onLeftOptionClickListener, @NonNull String leftOption,
                         @Nullable View.OnClickListener onRightOptionClickListener, @NonNull String rightOption){
        setInfo(content, onLeftOptionClickListener,leftOption, onRightOptionClickListener, rightOption,false,false,null);
        if (!isShowing()){
            show();
        }
    }

    /**
     * switchDefault is passed straight through: true selects the left button instead of the right
     * one.
     */
    public void showInfo(@NonNull String content, @Nullable View.OnClickListener onLeftOptionClickListener, @NonNull String leftOption,
                         @Nullable View.OnClickListener onRightOptionClickListener, @NonNull String rightOption, boolean switchDefault){
        setInfo(content, onLeftOptionClickListener,leftOption, onRightOptionClickListener, rightOption,switchDefault,false,null);
        if (!isShowing()){
            show();
        }
    }

    /**
     * This makes the tip line visible; a null or empty tip shows the R.string.sure text instead.
     */
    public void showInfoWithTip(@NonNull String content, @Nullable View.OnClickListener onLeftOptionClickListener, @NonNull String leftOption,
                                @Nullable View.OnClickListener onRightOptionClickListener, @NonNull String rightOption, @Nullable String tip){
        setInfo(content, onLeftOptionClickListener,leftOption, onRightOptionClickListener, rightOption,false,true, tip);
        if (!isShowing()){
            show();
        }
    }

    public void showInfoWithTip(@NonNull String content, @Nullable View.OnClickListener onLeftOptionClickListener, @NonNull String leftOption,
                                @Nullable View.OnClickListener onRightOptionClickListener, @NonNull String rightOption, @Nullable String tip, boolean switchDefault){
        setInfo(content, onLeftOptionClickListener,leftOption, onRightOptionClickListener, rightOption,switchDefault,true, tip);
        if (!isShowing()){
            show();
        }
    }

    /**
     * Same settings as the first showInfo overload, but opening is left to BaseDialog's showOnly.
     */
    public void showInfoOnly(@NonNull String content, @Nullable View.OnClickListener onLeftOptionClickListener, @NonNull String leftOption,
                             @Nullable View.OnClickListener onRightOptionClickListener, @NonNull String rightOption){
        setInfo(content, onLeftOptionClickListener,leftOption, onRightOptionClickListener, rightOption,false,false,null);
        showOnly();
    }

    public void showInfoOnly(@NonNull String content, @Nullable View.OnClickListener onLeftOptionClickListener, @NonNull String leftOption,
                             @Nullable View.OnClickListener onRightOptionClickListener, @NonNull String rightOption, boolean switchDefault){
        setInfo(content, onLeftOptionClickListener,leftOption, onRightOptionClickListener, rightOption,switchDefault,false,null);
        showOnly();
    }

    public void showInfoWithTipOnly(@NonNull String content, @Nullable View.OnClickListener onLeftOptionClickListener, @NonNull String leftOption,
                                    @Nullable View.OnClickListener onRightOptionClickListener, @NonNull String rightOption, @Nullable String tip, boolean switchDefault){
        setInfo(content, onLeftOptionClickListener,leftOption, onRightOptionClickListener, rightOption,switchDefault,true, tip);
        showOnly();
    }

    public void showInfoWithTipOnly(@NonNull String content, @Nullable View.OnClickListener onLeftOptionClickListener, @NonNull String leftOption,
                                    @Nullable View.OnClickListener onRightOptionClickListener, @NonNull String rightOption, @Nullable String tip){
        setInfo(content, onLeftOptionClickListener,leftOption, onRightOptionClickListener, rightOption,false,true, tip);
        showOnly();
    }

    /**
     * All eight public methods end up here. isTipVisible decides whether the tip line shows, so a
     * tip string passed while it is false is set but never seen.
     */
    private void setInfo(@NonNull String content, @Nullable View.OnClickListener onLeftOptionClickListener, @NonNull String leftOption,
                         @Nullable View.OnClickListener onRightOptionClickListener, @NonNull String rightOption, boolean switchDefault,
                         boolean isTipVisible, @Nullable String tip){
        tv_two_option_content.setText(content);
        btn_two_option_left.setText(leftOption);
        btn_two_option_right.setText(rightOption);
        // Each button gets its own check. For example, passing a right-hand listener and a null
        // left-hand one makes the left button close the dialog while the right button runs the
        // caller's code.
        if (onLeftOptionClickListener==null){
            btn_two_option_left.setOnClickListener(dismissOptionClickListener);
        }else {
            btn_two_option_left.setOnClickListener(onLeftOptionClickListener);
        }
        if (onRightOptionClickListener==null){
            btn_two_option_right.setOnClickListener(dismissOptionClickListener);
        }else {
            btn_two_option_right.setOnClickListener(onRightOptionClickListener);
        }
        // The tip text is set even when the tip is hidden, so it is ready if a later call makes it
        // visible.
        if (TextUtils.isEmpty(tip)){
            tv_two_option_tip.setText(ApplicationContext.getString(R.string.sure));
        }else {
            tv_two_option_tip.setText(tip);
        }
        // GONE rather than INVISIBLE lets the layout close the gap where the tip would be.
        tv_two_option_tip.setVisibility(isTipVisible?View.VISIBLE:View.GONE);
        // Both selection flags are set on every call, so one button is always selected and the
        // state never carries over from an earlier call.
        if (switchDefault){
            btn_two_option_left.setSelected(true);
            btn_two_option_right.setSelected(false);
        }else {
            btn_two_option_left.setSelected(false);
            btn_two_option_right.setSelected(true);
        }
    }
}
