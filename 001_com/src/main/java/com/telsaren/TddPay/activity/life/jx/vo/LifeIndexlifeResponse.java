/*
 * Holds one page of chest home-page entries, with an isDefault flag and a total count kept beside
 * the list.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

import java.util.List;

/**
 * 宝箱首页
 */
public class LifeIndexlifeResponse {
    private String isDefault;
    /**
     * total is stored apart from lifeList and is never computed from the list's size, so the two
     * can differ, for example a total of "40" with only 10 entries on the page.
     */
    private String total;
    List<LifeIndexResponse> lifeList;

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns the stored list reference itself, so any change made through the returned list also
     * changes this object.
     */
    public List<LifeIndexResponse> getlifeList() {
        return lifeList;
    }

    public void setLifeList(List<LifeIndexResponse> lifeList) {
        this.lifeList = lifeList;
    }

}
