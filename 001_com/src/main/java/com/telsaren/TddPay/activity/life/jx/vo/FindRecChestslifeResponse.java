/*
 * Carries the recommendation list together with an isDefault flag string; each entry is a
 * FindRecChestsResponse.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

import java.util.List;

/**
 * 推荐列表响应
 */
public class FindRecChestslifeResponse {
    private String isDefault;
    /**
     * lifeList has package access and no initializer, so it is null, not empty, until setLifeList
     * runs.
     */
    List<FindRecChestsResponse> lifeList;

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public List<FindRecChestsResponse> getLifeList() {
        return lifeList;
    }

    public void setLifeList(List<FindRecChestsResponse> lifeList) {
        this.lifeList = lifeList;
    }
}
