/*
 * Carries a fund-holding summary: amounts and rates as strings, the fund's id and name, and three
 * lists for weekly income, column data and agreements. The list fields have no initial value, so
 * each is null until its setter runs and callers must check before iterating. Each getter hands
 * back the stored list itself, so changes made through it are seen by this object.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class TreasureIncome extends DataPacket {
    /**
     * Fixed version id used when instances are serialized; changing it breaks reading older data.
     */
    private static final long serialVersionUID = -5160382905727341976L;



    private String memberMoney;//用户总金额
    private String yield;//年收益率
    private String incomeMoney;//代收益
    private String historyIncome;//历史截止到昨日总收益

    private String carryMoney;//锁定金额
    private String nowIncome;//实时收益

    private String fundId;//基金ID
    private String fundName;//基金名称
    private List<column> weekIncome;
    /**
     * The field shares its element type's name; Java keeps type and variable names apart, so both
     * resolve.
     */
    private List<spaceColumn> spaceColumn;

    private List<TreatyList> treatyLists;//协议列表

    /**
     * Returns the stored list reference, or null if never set.
     */
    public List<TreatyList> getTreatyLists() {
        return treatyLists;
    }

    public void setTreatyLists(List<TreatyList> treatyLists) {
        this.treatyLists = treatyLists;
    }

    public String getMemberMoney() {
        return memberMoney;
    }

    public void setMemberMoney(String memberMoney) {
        this.memberMoney = memberMoney;
    }

    public String getIncomeMoney() {
        return incomeMoney;
    }

    public void setIncomeMoney(String incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    public String getHistoryIncome() {
        return historyIncome;
    }

    public void setHistoryIncome(String historyIncome) {
        this.historyIncome = historyIncome;
    }

    public String getCarryMoney() {
        return carryMoney;
    }

    public void setCarryMoney(String carryMoney) {
        this.carryMoney = carryMoney;
    }

    public String getNowIncome() {
        return nowIncome;
    }

    public void setNowIncome(String nowIncome) {
        this.nowIncome = nowIncome;
    }

    public List<column> getWeekIncome() {
        return weekIncome;
    }

    public void setWeekIncome(List<column> weekIncome) {
        this.weekIncome = weekIncome;
    }

    public List<spaceColumn> getSpaceColumn() {
        return spaceColumn;
    }

    public void setSpaceColumn(List<spaceColumn> spaceColumn) {
        this.spaceColumn = spaceColumn;
    }

    public String getFundId() {
        return fundId;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    /**
     * The rate is kept as text; parse it before doing any arithmetic.
     */
    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }
}
