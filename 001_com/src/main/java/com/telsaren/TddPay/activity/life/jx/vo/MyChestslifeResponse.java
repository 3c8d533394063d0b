/*
 * Holds one page of the user's charged chests, with an isDefault flag and a total string kept
 * beside the MyChestsResponse list.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

import java.util.List;

public class MyChestslifeResponse {
    private String isDefault;
    /**
     * total is not computed from lifeList, so it may report more entries than the current page
     * holds.
     */
    private String total;
    List<MyChestsResponse> lifeList;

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
     * Returns the stored list reference itself, so changes made through it also change this
     * object.
     */
    public List<MyChestsResponse> getlifeList() {
        return lifeList;
    }

    public void setLifeList(List<MyChestsResponse> lifeList) {
        this.lifeList = lifeList;
    }

}
