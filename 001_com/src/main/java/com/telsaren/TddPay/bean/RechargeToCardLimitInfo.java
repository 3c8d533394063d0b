/*
 * Carries recharge limits for cards as text: card count, two flags on the count and amount limits,
 * the per-card daily maximum, the total maximum and the single-recharge minimum.
 */
package com.telsaren.TddPay.bean;

public class RechargeToCardLimitInfo extends DataPacket {

    private static final long serialVersionUID = -4864717742537658257L;

    private String cashNum;//母卡张数
    /**
     * numLimit and rateLimit are "1" or "0" text flags; compare them with equals rather than
     * parsing.
     */
    private String numLimit;//1-单日单卡充值次数限制与充值次数相同  0-单日单卡充值次数限制与充值次数达到最大值
    private String rateLimit;//1-单日单卡充值金额限制与充值总金额相同  0-单日单卡充值金额限制与充值总金额达到最大值
    /**
     * These three amounts are unvalidated text; parse them before comparing, since as strings
     * "500" sorts after "1000".
     */
    private String maxAmountLimit;//单日单卡充值最大限额
    private String rateMaxAmountLimit;//充值总额最大限额
    private String singleMinAmountLimit;//单次充值最小限额

    public String getCashNum() {
        return cashNum;
    }

    public void setCashNum(String cashNum) {
        this.cashNum = cashNum;
    }

    public String getNumLimit() {
        return numLimit;
    }

    public void setNumLimit(String numLimit) {
        this.numLimit = numLimit;
    }

    public String getRateLimit() {
        return rateLimit;
    }

    public void setRateLimit(String rateLimit) {
        this.rateLimit = rateLimit;
    }

    public String getMaxAmountLimit() {
        return maxAmountLimit;
    }

    public void setMaxAmountLimit(String maxAmountLimit) {
        this.maxAmountLimit = maxAmountLimit;
    }

    public String getRateMaxAmountLimit() {
        return rateMaxAmountLimit;
    }

    public void setRateMaxAmountLimit(String rateMaxAmountLimit) {
        this.rateMaxAmountLimit = rateMaxAmountLimit;
    }

    public String getSingleMinAmountLimit() {
        return singleMinAmountLimit;
    }

    public void setSingleMinAmountLimit(String singleMinAmountLimit) {
        this.singleMinAmountLimit = singleMinAmountLimit;
    }

}
