/*
 * Shows a full-width payment sheet at the bottom of the screen. It sets the balance and amount
 * texts and picks a pay-way label. It then takes a pay password through PayPswKeyBoardUtil and
 * hands each finished password to the caller's KeyboardUtil.InputFinishListener. Views are found
 * and wired only in onCreate, so until the dialog is first shown the fields hold just the
 * constructor arguments. The close icon and the forget-password text both dismiss the dialog
 * first, and the overridden dismiss clears the typed password on every close path.
 */
package com.telsaren.TddPay.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import com.telsaren.TddPay.bean.PayRecordInfo;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.common.util.JumpResetPayPasswordUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

/**
 * 确认支付弹窗: balance, amount and pay way (a tap on it changes the way), then the pay password
 * on the digit keyboard; the typed password goes to the InputFinishListener.
 */
public class ConfirmPayDialog extends Dialog {

    private Context context;
    private String banlance;
    private String payAmonut;
    private KeyboardUtil.InputFinishListener inputFinishListener;
    private View.OnClickListener payWayLayoutOnClickListener;
    private PayRecordInfo payRecordInfo;
    private boolean isConfirmGoods;
    private View.OnClickListener cancelOnClickListener;
    private ShopOrderDetails payOrderDetails;
    private boolean isAlipay;
    private PayPswKeyBoardUtil keyBoard;

    public ConfirmPayDialog(Context context, String banlance, String payAmonut, KeyboardUtil.InputFinishListener inputFinishListener,
                            View.OnClickListener payWayLayoutOnClickListener, PayRecordInfo payRecordInfo,
                            ShopOrderDetails payOrderDetails, boolean isAlipay) {
        // Delegates with isConfirmGoods false and no cancel listener, so the amount row stays
        // visible and the close icon only dismisses.
        this(context, banlance, payAmonut, inputFinishListener, payWayLayoutOnClickListener, payRecordInfo, false, null,
                payOrderDetails, isAlipay);
    }

    /** isConfirmGoods: confirming receipt, the amount row is hidden. */
    public ConfirmPayDialog(Context context, String banlance, String payAmonut, KeyboardUtil.InputFinishListener inputFinishListener,
                            View.OnClickListener payWayLayoutOnClickListener, PayRecordInfo payRecordInfo, boolean isConfirmGoods,
                            View.OnClickListener cancelOnClickListener, ShopOrderDetails payOrderDetails, boolean isAlipay) {
        // The dialog's look comes from the R.style.balance_pay_dialog theme; the window size and
        // position are set at the end of onCreate.
        super(context, R.style.balance_pay_dialog);
        this.context = context;
        this.banlance = banlance;
        this.payAmonut = payAmonut;
        this.inputFinishListener = inputFinishListener;
        this.payWayLayoutOnClickListener = payWayLayoutOnClickListener;
        this.payRecordInfo = payRecordInfo;
        this.isConfirmGoods = isConfirmGoods;
        this.cancelOnClickListener = cancelOnClickListener;
        this.payOrderDetails = payOrderDetails;
        this.isAlipay = isAlipay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_pay);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        TextView balanceTv = (TextView) findViewById(R.id.tv_balance_money);
        TextView amountTv = (TextView) findViewById(R.id.pay_amount_tv);
        RelativeLayout payWayLayout = (RelativeLayout) findViewById(R.id.pay_ways);
        TextView payWayTv = (TextView) findViewById(R.id.tv_pay_ways);
        ImageView closeImg = (ImageView) findViewById(R.id.close_img);
        TextView forgetTv = (TextView) findViewById(R.id.forget_psw_tv);
        final LinearLayout inputLayout = (LinearLayout) findViewById(R.id.layout_input_first);
        RelativeLayout keyboardLayout = (RelativeLayout) findViewById(R.id.keyboard_layout);

        balanceTv.setText(banlance);
        amountTv.setText(payAmonut);
        // In the receipt-confirmation mode the amount text is hidden and the title replaced, while
        // the balance and pay way stay shown.
        if (isConfirmGoods) {
            amountTv.setVisibility(View.GONE);
            titleTv.setText(R.string.confirm_goods_receipt);
        }
        // The card branch wins over the Alipay flag: a record whose card number is non-empty and
        // not "noCard" shows quick pay with the suffix from JudgmentLegal.getLastFourNumber, even
        // when isAlipay is true. Only without such a card does isAlipay choose between the Alipay
        // and balance labels.
        if (payRecordInfo != null && !JudgmentLegal.isNull(payRecordInfo.getPaycardno())
                && !"noCard".equals(payRecordInfo.getPaycardno())) {
            payWayTv.setText("使用快捷支付（尾号" + JudgmentLegal.getLastFourNumber(payRecordInfo.getPaycardno()) + "）");
        } else if (isAlipay) {
            payWayTv.setText(R.string.alipay_payment);
        } else {
            payWayTv.setText(R.string.balancePayMent);
        }
        // The caller's listener is attached as given; changing the pay way and refreshing this
        // dialog is left to that listener.
        payWayLayout.setOnClickListener(payWayLayoutOnClickListener);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first clears the keyboard input before the caller's cancel callback
                // runs.
                dismiss();
                if (cancelOnClickListener != null) {
                    cancelOnClickListener.onClick(v);
                }
            }
        });
        forgetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Uses the context passed to the constructor for the password-reset navigation,
                // after the dialog is already closed.
                JumpResetPayPasswordUtil.toSetPayPassword(context);
            }
        });
        // keyBoard is created only here, which is why dismiss checks it for null: dismiss can be
        // called on a dialog that was never shown.
        keyBoard = new PayPswKeyBoardUtil(keyboardLayout, context, inputLayout, new PayPswKeyBoardUtil.InputFinishListener() {
            @Override
            public void inputHasOver(String password) {
                if (inputFinishListener != null) {
                    inputFinishListener.inputHasOver(password);
                }
            }
        });
        // Shown at once so the user can type the password without first tapping the input row.
        keyBoard.showKeyboard();
        inputLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyBoard.showKeyboard();
                // Returning false leaves the touch to the input layout's normal handling after the
                // keyboard is shown again.
                return false;
            }
        });

        // Window attributes are changed after the content is set; MATCH_PARENT width with BOTTOM
        // gravity makes the dialog a bottom sheet.
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        w.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // The keyboard object is kept and only its input is cleared, so the same dialog shown
        // again starts with an empty password.
        super.dismiss();
        if (keyBoard != null) {
            keyBoard.hideKeyboardAndClearInput();
        }
    }
}
