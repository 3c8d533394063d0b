/*
 * Binds one column element of a change-summary detail response to strings. These hold the state
 * code and its text, the trade, credited and fee amounts in fen, the time, the consumption type,
 * the bank card, the bank name and the member number. Nothing is parsed here, so callers convert
 * amounts themselves and must treat any field as possibly null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 实体：零钱汇总详情
 *
 */

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class QueryRechargeTreasureDetailsColumn {

    public String rechargeId;//零钱汇总记录id
    public String ordIdState;//零钱汇总成功状态(0:待付款，1:成功，2:失败)
    public String tradeAmount;//零钱汇总金额(单位：分)
    public String createTime;//零钱汇总操作时间（时间格式：yyyyMMddhhmmss）
    public String ordIdStateStr;// 零钱汇总成功状态(0:待付款，1:成功， 2:失败)

    /**
     * 消费类型(0:手续费提现,1:店内收银	2:返佣等等)
     */
    public String consumType;

    /**
     * 实到账户金额(单位：分)
     */
    public String actualAccountAmount;

    /**
     * 银行卡号
     */
    public String bankCard;

    /**
     * 银行名称
     */
    public String bankName;

    /**
     * 零钱汇总收取的手续费
     单位：分
     */
    public String rateAmount;
    /**
     * 会员号
     */
    public String memberNo;
}
