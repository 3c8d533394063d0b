/*
 * Holds one page of opened chests, with an isDefault flag and a total string kept beside the list
 * of MyOpenChestsResponse entries.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

import java.util.List;

public class MyOpenChestslifeResponse {
    private String isDefault;
    /**
     * total is stored independently of lifeList, so callers should not assume it equals the list's
     * size.
     */
    private String total;
    List<MyOpenChestsResponse> lifeList;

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
     * Returns the internal list reference, so any change made through the returned list is seen by
     * this object.
     */
    public List<MyOpenChestsResponse> getlifeList() {
        return lifeList;
    }

    public void setLifeList(List<MyOpenChestsResponse> lifeList) {
        this.lifeList = lifeList;
    }

}
