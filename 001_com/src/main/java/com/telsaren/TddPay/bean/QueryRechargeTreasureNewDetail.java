/*
 * Describes one row of a recharge record listing: transaction type, a state code with its display
 * text, rate, creation time, fund name, income, amount and a recharge id. All of these are text,
 * and the class adds only field storage to DataPacket.
 */
package com.telsaren.TddPay.bean;

public class QueryRechargeTreasureNewDetail extends DataPacket {

    private String consumType;
    private String ordIdState;
    /**
     * The rate, income and amount fields are unparsed text; convert them before any arithmetic,
     * since "9.5" and "10" compare the wrong way as strings.
     */
    private String annualRate;
    private String createTime;
    private String fundName;
    private String totalIncome;
    private String tradeAmount;
    /**
     * Display text kept beside the ordIdState code; nothing here keeps the two in step, so set
     * both together.
     */
    private String ordIdStateStr;
    private String rechargeId;

    /**
     * An explicit public no-argument constructor, which code that creates instances by reflection
     * depends on.
     */
    public QueryRechargeTreasureNewDetail() {

    }

    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getConsumType() {
        return consumType;
    }

    public void setConsumType(String consumType) {
        this.consumType = consumType;
    }

    public String getOrdIdState() {
        return ordIdState;
    }

    public void setOrdIdState(String ordIdState) {
        this.ordIdState = ordIdState;
    }

    public String getOrdIdStateStr() {
        return ordIdStateStr;
    }

    public void setOrdIdStateStr(String ordIdStateStr) {
        this.ordIdStateStr = ordIdStateStr;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getAnnualRate() {
        return annualRate;
    }

    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }


}
