/*
 * Alipay request holding the payment serial, total amount, funding type code and service type
 * code, all strings set once by the constructor.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "payOrdId", "tradeMoney", "consumType", "alipayType" })
public class ReqAlipay
{
    /**
     * 充值交易流水号
     */
    public String payOrdId;

    /**
     * 合计支付金额
     */
    public String tradeMoney;

    /**
     * 消费账目资金类型 1001:余额、1002:金币、1003:红包、1004:现金红包 1005 积分
     */
    public String consumType;

    /**
     * 调用支付宝服务类型 1001:支付宝 帐户充值 1002:支付宝 商品交易 1008: 加入商圈
     */
    public String alipayType;

    // Arguments follow the @ReqParam order, e.g. (serial, "10.00", "1001", "1002").
    public ReqAlipay(String payOrdId, String tradeMoney, String consumType, String alipayType)
    {
        this.payOrdId = payOrdId;
        this.tradeMoney = tradeMoney;
        this.consumType = consumType;
        this.alipayType = alipayType;
    }
}
