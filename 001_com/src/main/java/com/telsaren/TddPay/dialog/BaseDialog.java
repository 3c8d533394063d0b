package com.telsaren.TddPay.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Base for the dialogs DialogManager hands out. The constructor runs initData, initUI, initAnim
 * and initListener in that order, so the views exist before any show or set call.
 */
public abstract class BaseDialog extends Dialog {

    /** 所属的Activity；以非Activity的Context创建时为null */
    protected Activity activity;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        initData(context);
        initUI(context);
        initAnim(context);
        initListener(context);
    }

    protected abstract void initData(Context context);

    protected abstract void initUI(Context context);

    protected abstract void initAnim(Context context);

    protected abstract void initListener(Context context);

    /**
     * 只显示本对话框：先关闭同一Activity的其它对话框
     */
    public void showOnly() {
        DialogManager.dismissOthers(this);
        if (!isShowing()) {
            show();
        }
    }

    /**
     * DialogManager在Activity销毁时调用，用来释放对话框持有的资源
     */
    protected void onDestory() {
    }
}
