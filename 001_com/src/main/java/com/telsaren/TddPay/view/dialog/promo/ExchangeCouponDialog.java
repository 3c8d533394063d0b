/*
 * Asks the user for a coupon code and passes it to a caller-supplied MemberObtainCoupon callback.
 * The caller registers the callback with setMemberObtainCouponListener, which returns the dialog
 * so the calls can be chained. Cancel only dismisses. Confirm trims the input, dismisses, and
 * fires the callback only when the trimmed code is not empty.
 */
package com.telsaren.TddPay.view.dialog.promo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.dialog.BaseDialog;

public class ExchangeCouponDialog extends BaseDialog {
    private EditText et_input_coupon_code;
    private Button btn_exchange_coupon_cancel;
    private Button btn_exchange_coupon_sure;
    private MemberObtainCoupon memberObtainCoupon;

    public ExchangeCouponDialog(Activity activity) {
        super(activity, R.style.NewTipDialog);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.dialog_exchange_coupon);
        et_input_coupon_code = (EditText) findViewById(R.id.et_input_coupon_code);
        btn_exchange_coupon_cancel = (Button) findViewById(R.id.btn_exchange_coupon_cancel);
        btn_exchange_coupon_sure = (Button) findViewById(R.id.btn_exchange_coupon_sure);
    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(Context context) {
        btn_exchange_coupon_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_exchange_coupon_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty and is dropped
                // below.
                String couponId = et_input_coupon_code.getText().toString().trim();
                // The dialog closes before the callback runs, so any UI the callback opens does
                // not appear under this dialog.
                dismiss();
                // Empty or whitespace-only input closes the dialog without notifying the callback.
                if (!TextUtils.isEmpty(couponId)) {
                    memberObtainCoupon.memberObtainCoupon(couponId);
                }
            }
        });
    }

    /**
     * Stores the single callback, replacing any earlier one, and returns this dialog for
     * builder-style chaining.
     */
    public ExchangeCouponDialog setMemberObtainCouponListener(MemberObtainCoupon coupon) {
        memberObtainCoupon = coupon;
        return this;
    }

    /**
     * The callback receives the trimmed, non-empty code the user entered.
     */
    public interface MemberObtainCoupon {
        void memberObtainCoupon(String couponId);
    }

}
