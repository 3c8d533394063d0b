/*
 * Pairs ordering, paging and time inputs with a list of detail rows for one recharge record query;
 * every field is plain storage with no default.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class QueryRechargeTreasureNew extends DataPacket {

    private String orderLogo;
    /**
     * Page number and size are held as text and never checked; a null or non-numeric value passes
     * through unchanged to whoever reads it.
     */
    private String pageNum;
    private String pageSize;
    private String timeLogo;
    /**
     * Stays null until setmDetails is called, and the getter hands back the stored list itself.
     */
    private List<QueryRechargeTreasureNewDetail> mDetails;

    public String getOrderLogo() {
        return orderLogo;
    }

    public void setOrderLogo(String orderLogo) {
        this.orderLogo = orderLogo;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTimeLogo() {
        return timeLogo;
    }

    public void setTimeLogo(String timeLogo) {
        this.timeLogo = timeLogo;
    }

    public List<QueryRechargeTreasureNewDetail> getmDetails() {
        return mDetails;
    }

    public void setmDetails(List<QueryRechargeTreasureNewDetail> mDetails) {
        this.mDetails = mDetails;
    }
}
