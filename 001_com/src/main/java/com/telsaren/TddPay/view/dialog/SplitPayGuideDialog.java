/*
 * Centred guide dialog for split payment that the user can close only with its acknowledge button
 * or its close icon. Both controls share one listener that writes false to the split-pay guide
 * flag in RecordPreferences and then dismisses. The flag is therefore cleared whichever control is
 * used.
 */
package com.telsaren.TddPay.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.dialog.BaseDialog;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;

/**
 * Description： 分开支付引导弹窗
 */
public class SplitPayGuideDialog extends BaseDialog implements View.OnClickListener {

    private Button btn_pay_split_guide_know;
    private ImageView iv_pay_split_guide_close;

    public SplitPayGuideDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    public SplitPayGuideDialog(Activity context) {
        this(context, R.style.testdialog);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initUI(Context context) {
        // Inflated with a null parent, so the layout_* attributes on the layout's root element are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_split_pay_guide, null);
        setContentView(view);
        btn_pay_split_guide_know = (Button) findViewById(R.id.btn_pay_split_guide_know);
        iv_pay_split_guide_close = (ImageView) findViewById(R.id.iv_pay_split_guide_close);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Back and outside touches are both disabled below, so the listener set in initListener is
        // the only way the user can close the dialog.
        params.gravity = Gravity.CENTER; // 重心
        // 对话框的位置
        dialogWindow.setAttributes(params); //设置生效
        // 点击 Back键 Dialog不消失
        setCancelable(false);
        // 点击外部Dialog不消失
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(Context context) {
        LazyOnClickListener lazyOnClickListener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                // The shared listener checks which view was clicked and ignores any other view
                // passed to it.
                if (v == btn_pay_split_guide_know || v == iv_pay_split_guide_close) {
                    // Gets the preferences instance with the application context rather than the
                    // dialog's activity.
                    RecordPreferences.getInstance(ApplicationContext.getContext()).setSplitPayGuide(false);
                    SplitPayGuideDialog.this.dismiss();
                }
            }
        };
        btn_pay_split_guide_know.setOnClickListener(lazyOnClickListener);
        iv_pay_split_guide_close.setOnClickListener(lazyOnClickListener);
    }
}
