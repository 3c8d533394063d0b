/*
 * Shows a centered payment-password dialog with either a formatted amount or, in confirm mode,
 * only a title, and hosts a PayPswKeyBoardUtil keypad bound to the input row. The constructors
 * only store their arguments. Views and the keypad are built in onCreate, which runs on the first
 * show, so keyBoardFirst stays null until then. show raises the keypad again, and dismiss hides it
 * and clears the typed digits, so a reopened dialog starts empty. Finished input goes to the
 * InputFinishListener handed to the keypad, not to the dialog.
 */
package com.telsaren.TddPay.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;

/**
 * <p/>类说明：自定义弹出余额支付密码框
 */
public class RemainBalancePayDialog extends Dialog {

    private Context context;
    private TextView forget_psw_tv;
    private LinearLayout layout_input_first;
    private PayPswKeyBoardUtil keyBoardFirst;
    /**
     * Raw amount string passed to MoneyFormatter.formatFenPlainWithCNY; it is not shown when
     * isOnfirmReceipt is true.
     */
    private String payAmount;
    private RelativeLayout act;
    private TextView mPayAmountTv;
    private ImageView mCloseImg;
    private PayPswKeyBoardUtil.InputFinishListener inputFinishListener;
    private String title;
    private TextView mTitleTv;
    /**
     * When true, onCreate hides the amount and sets the title to 19sp instead of 14sp; only the
     * five-argument constructor can set it, the others leave it false.
     */
    private boolean isOnfirmReceipt;

    public RemainBalancePayDialog(Context context) {
        super(context, R.style.balance_pay_dialog);
        this.context = context;
    }

    public RemainBalancePayDialog(Context context, String payAmount, PayPswKeyBoardUtil.InputFinishListener inputFinishListener) {
        super(context, R.style.balance_pay_dialog);
        this.context = context;
        this.payAmount = payAmount;
        this.inputFinishListener = inputFinishListener;
    }
    public RemainBalancePayDialog(Context context, String payAmount, String title,PayPswKeyBoardUtil.InputFinishListener inputFinishListener) {
        super(context, R.style.balance_pay_dialog);
        this.context = context;
        this.payAmount = payAmount;
        this.inputFinishListener = inputFinishListener;
        this.title = title;
    }
    public RemainBalancePayDialog(Context context, String payAmount, String title,boolean isOnfirmReceipt, PayPswKeyBoardUtil.InputFinishListener inputFinishListener) {
        super(context, R.style.balance_pay_dialog);
        this.context = context;
        this.payAmount = payAmount;
        this.isOnfirmReceipt = isOnfirmReceipt;
        this.inputFinishListener = inputFinishListener;
        this.title = title;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_balance_pay);
        forget_psw_tv = (TextView) findViewById(R.id.forget_psw_tv);
        layout_input_first = (LinearLayout) findViewById(R.id.layout_input_first);
        mPayAmountTv = (TextView) findViewById(R.id.pay_amount_tv);
        mCloseImg = (ImageView) findViewById(R.id.close_img);
        act = (RelativeLayout) findViewById(R.id.keyboard_layout);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        if (isOnfirmReceipt){
            mPayAmountTv.setVisibility(View.GONE);
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setTextSize(19);
        }else {
            mTitleTv.setVisibility(View.VISIBLE);
            mPayAmountTv.setVisibility(View.VISIBLE);
            mPayAmountTv.setText(MoneyFormatter.formatFenPlainWithCNY(payAmount));
            mTitleTv.setTextSize(14);
        }
        // A null or empty title keeps whatever text the layout already gives title_tv.
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
        // Built here rather than in a constructor because it needs the inflated keyboard_layout
        // and layout_input_first views; the keypad fills that row and reports completion to
        // inputFinishListener.
        keyBoardFirst = new PayPswKeyBoardUtil(act, context, layout_input_first,inputFinishListener);
        keyBoardFirst.showKeyboard();
        // Touching the input row shows the keypad again after it was hidden; returning false
        // leaves the touch unconsumed for the row's other handlers.
        layout_input_first.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyBoardFirst.showKeyboard();
                return false;
            }
        });
        forget_psw_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also clears any partly typed password before the reset-password
                // screen is opened.
                dismiss();
                JumpResetPayPasswordUtil.toSetPayPassword(context);
            }
        });
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Stretches the window to full width, centers it, and applies the mystyle window
        // animation.
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        w.setAttributes(lp);
        w.setWindowAnimations(R.style.mystyle);
    }

    @Override
    public void show() {
        // Dialog.show runs onCreate on the first call, which already shows the keypad, so on that
        // call it is shown twice; the null check covers a keypad that was never created.
        super.show();
        if (keyBoardFirst!=null){
            keyBoardFirst.showKeyboard();
        }
    }

    @Override
    public void dismiss() {
        // The null check covers a dismiss before the dialog was ever shown; clearing the input
        // here means a cancelled attempt leaves no digits behind.
        super.dismiss();
        if (keyBoardFirst != null) {
            keyBoardFirst.hideKeyboardAndClearInput();
        }
    }

}
