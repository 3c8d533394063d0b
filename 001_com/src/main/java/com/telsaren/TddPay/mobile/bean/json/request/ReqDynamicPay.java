/*
 * Generic payment request whose constructor fills five String fields and leaves the T-typed data
 * field null.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqDynamicPay<T> {
    public String consumType;
    public String unPayOrdId;
    public String orderName;
    public String money;
    public String morePaymentType;
    public T data;

    /**
     * money is a String, so no numeric check happens here. data must be assigned separately after
     * construction.
     */
    public ReqDynamicPay(String consumType, String unPayOrdId, String orderName,
                         String money, String morePaymentType) {
        this.consumType = consumType;
        this.unPayOrdId = unPayOrdId;
        this.orderName = orderName;
        this.money = money;
        this.morePaymentType = morePaymentType;
    }
}
