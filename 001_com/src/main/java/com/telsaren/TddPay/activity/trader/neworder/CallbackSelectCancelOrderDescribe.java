package com.telsaren.TddPay.activity.trader.neworder;

/**
 * 选择取消订单原因的回调
 */
public interface CallbackSelectCancelOrderDescribe {

    /**
     * 选择取消订单原因的回调
     * @param cancelOrderDescribe 取消描述
     * @param flag 是否索要退款
     */
    void callbackSelectCancelOrderDescribe(String cancelOrderDescribe, String flag);

}
