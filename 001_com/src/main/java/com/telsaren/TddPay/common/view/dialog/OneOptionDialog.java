/*
 * Shows a centered, non-cancellable dialog with a message and one button. Every show method first
 * calls setInfo to set the message, the button label and the button's click listener. showInfo
 * opens the dialog only if it is not already showing, while the other show methods hand off to
 * BaseDialog's showOnly. With no label, the button shows the R.string.sure text. With no listener,
 * the button simply closes the dialog.
 */
package com.telsaren.TddPay.common.view.dialog;

import android.app.Activity;
import android.content.Context;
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

public class OneOptionDialog extends BaseDialog {
    private Button btn_one_option_option;
    private TextView tv_one_option_content;

    /**
     * Default button action when a caller passes no listener.
     */
    private View.OnClickListener dismissOptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public OneOptionDialog(Activity activity) {
        super(activity, R.style.OptionDialog);
    }

    public OneOptionDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initUI(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_one_option, null);
        setContentView(view);
        btn_one_option_option=view.findViewById(R.id.btn_one_option_option);
        tv_one_option_content=view.findViewById(R.id.tv_one_option_content);

        // The button is marked as selected, so any state-based drawable or colour in the layout
        // shows its selected look.
        btn_one_option_option.setSelected(true);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;

        dialogWindow.setAttributes(params);
        // The only way to close the dialog is the button, or a dismiss call in code.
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
     * The content, the listener and the label all change on each call, even if the dialog is
     * already open.
     */
    public void showInfo(String content, @Nullable View.OnClickListener onOptionClickListener, String option){
        setInfo(content, onOptionClickListener,option);
        if (!isShowing()){
            show();
        }
    }

    public void showInfoOnly(String content, @Nullable View.OnClickListener onOptionClickListener, String option){
        setInfo(content, onOptionClickListener,option);
        showOnly();
    }

    /**
     * Both showAlert overloads pass a null label, so the button always shows the R.string.sure
     * text.
     */
    public void showAlert(String content, @Nullable View.OnClickListener onOptionClickListener){
        setInfo(content, onOptionClickListener,null);
        showOnly();
    }

    public void showAlert(String content){
        setInfo(content, null,null);
        showOnly();
    }


    private void setInfo(String content, View.OnClickListener onOptionClickListener, String option){
        tv_one_option_content.setText(content);
        // A null or empty option gives the R.string.sure text.
        if (TextUtils.isEmpty(option)){
            btn_one_option_option.setText(ApplicationContext.getString(R.string.sure));
        }else {
            btn_one_option_option.setText(option);
        }
        // Leaving out the listener means a click only closes the dialog; a caller's listener
        // replaces that, so it must dismiss the dialog itself if needed.
        if (onOptionClickListener==null){
            btn_one_option_option.setOnClickListener(dismissOptionClickListener);
        }else {
            btn_one_option_option.setOnClickListener(onOptionClickListener);
        }
    }
}
