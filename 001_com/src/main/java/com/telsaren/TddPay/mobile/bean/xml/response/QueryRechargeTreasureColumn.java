/*
 * Binds one column row of the change-summary list to plain strings. Amounts in fen and the
 * yyyyMMddhhmmss time arrive unconverted, so callers do any formatting or arithmetic. Missing
 * elements leave their fields null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 实体：零钱汇总
 *
 */

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class QueryRechargeTreasureColumn {

    public String rechargeId;//零钱汇总记录id
    public String bankLogo;//银行Logo(该值和手机APP有关系不需处理出参值)
    public String bankName;//银行名称
    public String ordIdState;//零钱汇总成功状态(0:待付款，1:成功，2:失败)
    public String tradeAmount;//零钱汇总金额(单位：分)
    public String createTime;//零钱汇总操作时间（时间格式：yyyyMMddhhmmss）
    public String ordIdStateStr;// 零钱汇总成功状态(0:待付款，1:成功， 2:失败)
    public String consumType;//零钱汇总类型(字典表编号)

}
