/*
 * View for a split-pay result that takes every amount and count as a String rather than a number.
 */
package com.telsaren.TddPay.iview.pay;

import com.telsaren.TddPay.iview.IBaseUIView;

public interface ISplitPayResultView extends IBaseUIView {
    /**设置扣款金额和总额度*/
    void setShowPayAmount(String payAmount, String totalAmount);

    /**设置剩余可扣款次数*/
    void setShowRemainPayCount(String remainPayCount);
}
