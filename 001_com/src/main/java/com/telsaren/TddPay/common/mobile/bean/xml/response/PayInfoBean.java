package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

/**
 * Not mapped to XML. Instances are built in code through the constructor below.
 */
public class PayInfoBean implements Serializable {

    //	交易流水号 	tradeType
    //  总支付金额  orderAmount
    //  订单支付号  payOrderId
    // 	订单名称   指商品或服务的名称	 ordIdName

    public String tradeType;//交易流水号
    public String ordersId;//订单编号
    public String payOrderId;//订单支付号
    public String orderAmount;//支付金额，单位元
    public String morePaymentType; /* 多订单支付类型（0：单笔订单支付，1：混合订单支付，2：多笔订单支付）*/
    public String ordIdName;//订单名称（指商品或服务的名称 ）
    public String orderArray;//多订单编号字串
    
    /**
     * The parameter order differs from field order: payOrderId comes second and orderAmount third.
     * ordersId, morePaymentType and orderArray stay null until assigned.
     */
    public PayInfoBean(String tradeType, String payOrderId, String orderAmount, String ordIdName) {
        this.tradeType = tradeType;
        this.orderAmount = orderAmount;
        this.payOrderId = payOrderId;
        this.ordIdName = ordIdName;
    }
    
}
