package com.telsaren.TddPay.entity;

/**
 * Every code field here is a String, so compare codes with string equality, e.g.
 * "1002".equals(consumType), not as numbers.
 */
public class RechargeRecordBean {
    public String bankLogo; // 银行LOGO
    public String createTime; // 记录时间
    public String bankName; // 银行名称
    public String consumType; // 消费类型 充值，购买 1001支付、1002充值、1003转账、1004红包、1005境外 1006 转出
    public String fundName; // 基金名称
    public String annualRate; // 年化收益率
    public String ordIdState; // 订单支付状态,当记录为充值记录的时候，表示充值状态 1001:待付款 1002：已支付（付款成功） 1003:申请退款 1004:退款成功 5001退款中 当消费记录的时候表示支付状态：1001 支付成功   1002 支付失败
    public String rechargeId; // 充值列表Id
    public String tradeAmount; // 消费金额 分为单位
    public String ordIdStateStr; // 订单支付状态描述  待付款 已退款
    public String consumTypeStr; // 消费类型描述 充值 消费
    public String goodsTitle; // 商品标题
}
