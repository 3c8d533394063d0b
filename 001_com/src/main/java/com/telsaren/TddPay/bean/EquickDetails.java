/*
 * Carries one order record for listing: times, purchase amount, order state, product type, member,
 * payment and trade number, plus paging values. Every field is a String with a plain getter and
 * setter; nothing parses, checks or derives a value, and each unset field reads as null. Some
 * pairs hold the same thing in two forms, such as the state code and its display text, and they
 * match only if callers set both.
 */
package com.telsaren.TddPay.bean;

public class EquickDetails extends DataPacket
{
    /**
     * If instances are serialized, this fixed id must stay unchanged for data already written to
     * load.
     */
    private static final long serialVersionUID = 1L;
    private String createTime;
    private String buyMoney;
    /**
     * Order state as raw text; ordIdStateStr below is a separate field, not computed from this
     * one.
     */
    private String ordidState;
    private String payTime;
    /**分页使用*/
    private String pageNum;
    /**分页使用*/
    private String pageSize;
    
    /**商品类型*/
    private String buyProType;
    
    /**
     * Another time value beside createTime and payTime; all three are independent strings with no
     * format enforced.
     */
    private String productionTime;
    private String ordId;
    private String memberName;
    
    /**
     * Payment type and trade number are stored as given; no check ties them to buyMoney or
     * payTime.
     */
    private String payType;
    private String tradeNo;
    
    private String ordIdStateStr;
    
    private String consumType;
    
    
    public String getConsumType() {
        return consumType;
    }
    public void setConsumType(String consumType) {
        this.consumType = consumType;
    }
    public String getTradeNo() {
        return tradeNo;
    }
    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
    public String getPayType() {
        return payType;
    }
    public void setPayType(String payType) {
        this.payType = payType;
    }
    public String getOrdIdStateStr() {
        return ordIdStateStr;
    }
    public void setOrdIdStateStr(String ordIdStateStr) {
        this.ordIdStateStr = ordIdStateStr;
    }
    public String getProductionTime() {
        return productionTime;
    }
    public void setProductionTime(String productionTime) {
        this.productionTime = productionTime;
    }
    public String getOrdId()
    {
        return ordId;
    }
    public void setOrdId(String ordId)
    {
        this.ordId = ordId;
    }
    public String getMemberName()
    {
        return memberName;
    }
    public void setMemberName(String memberName)
    {
        this.memberName = memberName;
    }
    public String getBuyProType()
    {
        return buyProType;
    }
    public void setBuyProType(String buyProType)
    {
        this.buyProType = buyProType;
    }
    public String getPageNum()
    {
        return pageNum;
    }
    public void setPageNum(String pageNum)
    {
        this.pageNum = pageNum;
    }
    public String getPageSize()
    {
        return pageSize;
    }
    public void setPageSize(String pageSize)
    {
        this.pageSize = pageSize;
    }
    public String getCreateTime()
    {
        return createTime;
    }
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    public String getBuyMoney()
    {
        return buyMoney;
    }
    public void setBuyMoney(String buyMoney)
    {
        this.buyMoney = buyMoney;
    }
    public String getOrdidState()
    {
        return ordidState;
    }
    public void setOrdidState(String ordidState)
    {
        this.ordidState = ordidState;
    }
    public String getPayTime()
    {
        return payTime;
    }
    public void setPayTime(String payTime)
    {
        this.payTime = payTime;
    }
}
