/*
 * Describes one deposit: amount, due date, accumulated income, expected rate, days held, fund
 * type, days left, total record count, paging values and the list of schedule items. Unlike the
 * other beans here it extends nothing and does not implement Serializable.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class RechargeIntoDetailBean {

    /**
     * The deposit id, stored as given with no format check.
     */
    private String rechargeIntoId;//转入id
    private String tradeAmount;//成交金额
    private String timeLimit;//到期时间
    private String totalIncome;//至今累计收益
    private String annualRate;//预期年化利率
    private String continueDay;//持续天数
    private String fundType;//基金类型
    private String expireDay;//距离到期天数
    /**
     * Counts and day values are text; parse them before arithmetic, and note that a null or blank
     * value makes Integer.parseInt throw NumberFormatException.
     */
    private String incomesRecordCount;//当前订单总条数
    /**
     * The paging values live on each bean, so every detail object carries its own paging position.
     */
    private String pageNum;//每次拉取的最后一条
    private String pageSize;//每次拉取的条数
    /**
     * Stays null until set, and the getter returns the stored list itself, so appending to it
     * changes this bean's list.
     */
    private List<RechargeIntoDetailItemBean> mRechargeIntoDetailItemBeans;//封装排期的list

    public String getRechargeIntoId() {
        return rechargeIntoId;
    }

    public void setRechargeIntoId(String rechargeIntoId) {
        this.rechargeIntoId = rechargeIntoId;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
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

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public String getExpireDay() {
        return expireDay;
    }

    public void setExpireDay(String expireDay) {
        this.expireDay = expireDay;
    }

    public String getIncomesRecordCount() {
        return incomesRecordCount;
    }

    public void setIncomesRecordCount(String incomesRecordCount) {
        this.incomesRecordCount = incomesRecordCount;
    }

    public String getContinueDay() {
        return continueDay;
    }

    public void setContinueDay(String continueDay) {
        this.continueDay = continueDay;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public List<RechargeIntoDetailItemBean> getmRechargeIntoDetailItemBeans() {
        return mRechargeIntoDetailItemBeans;
    }

    public void setmRechargeIntoDetailItemBeans(List<RechargeIntoDetailItemBean> mRechargeIntoDetailItemBeans) {
        this.mRechargeIntoDetailItemBeans = mRechargeIntoDetailItemBeans;
    }
}
