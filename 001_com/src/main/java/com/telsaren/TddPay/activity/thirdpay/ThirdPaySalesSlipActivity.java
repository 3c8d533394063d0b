package com.telsaren.TddPay.activity.thirdpay;

import com.telsaren.TddPay.activity.total.pay.payment.ReceiptActivity;

/**
 * 第三方支付签购单: the sales slip of a card payment that another app asked for through the
 * tddpay:// scheme. When it closes, the calling app is told that the payment succeeded.
 */
public class ThirdPaySalesSlipActivity extends ReceiptActivity {

    private boolean resultSent;

    @Override
    public void finish() {
        if (!resultSent) {
            resultSent = true;
            TddPayExtensionWrapper.getInstance().notifyPaymentSuccess(this, _device);
        }
        super.finish();
    }
}
