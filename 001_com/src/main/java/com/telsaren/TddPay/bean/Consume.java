/*
 * Extends Trade with the parameters of a consumption query: page number and size, type name and
 * search time, plus a type flag and an attached PhoneRechage.
 */
package com.telsaren.TddPay.bean;

public class Consume extends Trade {

    private static final long serialVersionUID = -5851771978998102009L;
    /**
     * 消费类型标识，工钱(余额)-大赏-赎回工币
     */
    private String ordidType;
    private PhoneRechage recharge;
    /**
     * 查询页码
     */
    private int pageNum;
    /**
     * 查询页数
     */
    private int pageSize;
    /**
     * 消费类型对应名称
     */
    private String consumTypeStr;
    /**
     * 查询时间
     */
    private int searchTime;

    /**
     * Leaves every field here at its default: null references and zero ints.
     */
    public Consume() {
        super();
    }

    public String getOrdidType() {
        return ordidType;
    }

    public void setOrdidType(String ordidType) {
        this.ordidType = ordidType;
    }

    public PhoneRechage getRecharge() {
        return recharge;
    }

    public void setRecharge(PhoneRechage recharge) {
        this.recharge = recharge;
    }

    /**
     * Sets the four query fields only; ordidType and recharge stay null, and the superclass's
     * no-argument constructor runs implicitly.
     */
    public Consume(int pageNum, int pageSize, String consumTypeStr,
                   int searchTime) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.consumTypeStr = consumTypeStr;
        this.searchTime = searchTime;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Overrides the inherited accessor so that both get and set use this class's own consumTypeStr
     * field.
     */
    @Override
    public String getConsumTypeStr() {
        return consumTypeStr;
    }

    @Override
    public void setConsumTypeStr(String consumTypeStr) {
        this.consumTypeStr = consumTypeStr;
    }

    /**
     * Search time is an int, so 0 is returned when it was never set.
     */
    public int getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(int searchTime) {
        this.searchTime = searchTime;
    }


}
