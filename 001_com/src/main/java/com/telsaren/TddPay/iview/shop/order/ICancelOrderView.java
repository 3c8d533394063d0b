/*
 * Single success callback for cancelling an order; it does not extend IBaseUIView.
 */
package com.telsaren.TddPay.iview.shop.order;

/**
 * 取消订单优化接口
 *
 */
public interface ICancelOrderView {
    void onSuccess();
}
