/*
 * Holds one consumption detail row as a serializable bean: a type code with its display name, a
 * formatted time, and an amount with its readable text, all Strings.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

/**
 * Implements Serializable directly instead of extending DataPacket, so it carries only these five
 * fields.
 */
public class ColumnDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 消费类型标识，工钱(余额)-大赏-赎回工币
     */
    private String consumType;
    /**
     * 消费类型对应名称
     */
    private String consumTypeStr;
    /**
     * 消费时间
     */
    private String createTimeStr;

    /**
     * 消费对应金额
     */
    private String tradeAmount;
    /**
     * 消费对应金额的中文读音
     */
    private String tradeAmountStr;

    /**
     * Returns the readable amount text as set; it is not generated from tradeAmount, so the two
     * can disagree if only one is updated.
     */
    public String getTradeAmountStr() {
        return tradeAmountStr;
    }

    public void setTradeAmountStr(String tradeAmountStr) {
        this.tradeAmountStr = tradeAmountStr;
    }

    public String getConsumType() {
        return consumType;
    }

    public void setConsumType(String consumType) {
        this.consumType = consumType;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getConsumTypeStr() {
        return consumTypeStr;
    }

    public void setConsumTypeStr(String consumTypeStr) {
        this.consumTypeStr = consumTypeStr;
    }

}
