/*
 * Carries the fields of one payment request as plain strings, with no logic. Because it is
 * Serializable, it can be put into an Intent extra or a Bundle.
 */
package com.telsaren.TddPay.entity;

import java.io.Serializable;

public class PayMentDealBean implements Serializable {
    public String orderId;
    public String remark;// 请友付富文本格式的订单信息
    public String carryMoney;// 信秒贷相关接口
    public String receiveMemberNo;// 实际收款人会员号信秒贷相关接口
    public String payType;//支付类型 1001为一般支付
    public String amount; //金额（分）
    public String consumType;//消费本金或者利息
    public String respBak;// 消费日志用户自定义保留域信秒贷相关接口
    public String isRealPay;//是否实际还款在系统账户金额不足时需要用到,
    public String postalPayType;//支付方式1001为富友接口支付。1002为电子钱包支付 系统账户金额不足时需要用到
    public String rechargeType;//充值通道：1001富友借记卡（信秒贷支持），1002，富友信用卡（不支持）,1003，富友企业网络银行（支持）,1004，爱贝借记卡，（信秒贷支持）,1005，爱贝信用卡,（不支持）
}
