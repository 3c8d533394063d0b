/*
 * Modal loading dialog shown while an order is created. A 30-second countdown closes it and shows
 * a timeout toast when it runs out. setShow creates and starts the timer and then shows the
 * dialog. The dismiss and cancel listeners stop the timer, so closing the dialog early means no
 * timeout toast. Back and outside touches do not close it, so it ends only through a dismiss call
 * from code or the timeout.
 */
package com.telsaren.TddPay.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.dialog.BaseDialog;
import com.telsaren.TddPay.library.R;
import com.telsaren.TddPay.util.ToastUtil;

/**
 * Description： 创建订单的loading
 */

public class CreateOrderIdLoadingDialog extends BaseDialog implements View.OnClickListener{




    private TextView tv_create_order_loading_time;

    private CountDownTimer countDownTimer;



    public CreateOrderIdLoadingDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
    }




    public CreateOrderIdLoadingDialog(@NonNull Activity activity) {
        super(activity, R.style.TipDialog1);
    }

    @Override
    protected void initData(Context context) {


    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.dialog_create_order_loading);
        tv_create_order_loading_time = (TextView) findViewById(R.id.tv_create_order_loading_time);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(Context context) {

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reads the timer created in setShow, so this assumes setShow ran before the
                // dialog is dismissed.
                countDownTimer.cancel();
            }
        });

        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                countDownTimer.cancel();
            }
        });
    }


    @Override
    public void onClick(View v) {

    }


    public void setShow() {
        // The isShowing guard keeps a second call from starting a second timer while one is
        // running.
        if(!isShowing()) {
            // 30000 ms in total with a tick every 1000 ms. Each tick shows the whole seconds left,
            // truncated; for example, 29400 ms left displays "29s".
            countDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //30秒超时
                   tv_create_order_loading_time.setText(String.format("%ss", (int) (millisUntilFinished/1000)));
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onFinish() {
                    tv_create_order_loading_time.setText("0s");
                    // This dismiss also runs the dismiss listener, which cancels the timer that
                    // has just finished.
                    dismiss();
                    ToastUtil.showToast(activity, ApplicationContext.getString(R.string.lib_connect_time_out));
                }
            };
            countDownTimer.start();
            show();
        }

    }
}
