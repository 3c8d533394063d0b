/*
 * Shows a centered dialog with two choices. Giving up tells the listener and closes. Calling the
 * service line, from either the phone text or the hotline button, opens the dialer and closes.
 * Views are looked up in onCreate and initListener runs there after the lookups, so calling
 * initListener before the dialog is created would find no views. dialServicePhone starts the dial
 * intent from the activity passed to the constructor.
 */
package com.telsaren.TddPay.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.TddPay.R;

/**
 * POS刷卡privacy弹出框
 *
 */
public class PosSecondaryDeviceDialog extends Dialog {
    private Activity mActivity;
    private TextView tv_service_phone;
    private Button btn_left_give_up, btn_right_hotline;
    /**
     * Must be non-null, because the give-up click calls it directly.
     */
    private OnClickCloseListener mListener;

    public PosSecondaryDeviceDialog(Activity context, OnClickCloseListener listener) {
        super(context, R.style.NewTipDialog);
        this.mActivity = context;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_secondary_dialog_layout);
        tv_service_phone = (TextView) findViewById(R.id.tv_service_phone);
        btn_left_give_up = (Button) findViewById(R.id.btn_left_give_up);
        btn_right_hotline = (Button) findViewById(R.id.btn_right_hotline);
        btn_left_give_up.setOnClickListener(closeOnClickListener);
        // The dialog is centered by changing its window attributes and applying them back.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;// 设置对话框位置
        dialogWindow.setAttributes(lp);
        initListener();
    }

    public void initListener() {
        tv_service_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialServicePhone();
                dismiss();
            }
        });

        btn_right_hotline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialServicePhone();
                dismiss();
            }
        });
    }

    private View.OnClickListener closeOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mListener.click();
            dismiss();
        }
    };

    public interface OnClickCloseListener {
        public void click();
    }

    /**
     * 拨打服务号电话
     */
    public void dialServicePhone() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent("android.intent.action.DIAL");
        Uri data = Uri.parse("tel:" + "4000-000-000");
        intent.setData(data);
        mActivity.startActivity(intent);
    }

    /**
     * 界面显示
     */
    public void showDialog() {
        // onCreate runs on the first show, which is when the views and listeners are set up.
        this.show();
    }
}
