/*
 * Binds one column of the newer change-summary list. It adds investment data to the record fields:
 * rate, fund name, cumulative income in fen and investment status. All values stay raw strings
 * that may be null. Serializable lets a row be written with Java serialization.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * 实体：零钱汇总
 *
 */

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class QueryRechargeTreasureNewColumn implements Serializable {

    public String rechargeId;//零钱汇总记录id

    public String ordIdState;//零钱汇总成功状态(0:待付款，1:成功，2:失败)

    public String tradeAmount;//零钱汇总金额(单位：分)

    public String createTime;//零钱汇总操作时间（时间格式：yyyyMMddhhmmss）

    public String ordIdStateStr;// 零钱汇总成功状态(0:待付款，1:成功， 2:失败)

    /**
     * 消费类型
     */
    public String consumType;

    /**
     * 年化利率
     */
    public String annualRate;

    /**
     * 投资产品名称
     */
    public String fundName;

    /**
     * 累计收益(单位为分)
     */
    public String totalIncome;

    /**
     * 零钱包投资状态(0:投资中，1:投资失败，2:投资成功)
     */
    public String rechargeStatus;
}
