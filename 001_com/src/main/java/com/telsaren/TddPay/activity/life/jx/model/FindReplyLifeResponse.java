/*
 * Wraps the reply list returned when replies to a comment are queried, plus an isDefault flag
 * string; the accessors only store and return the fields.
 */
package com.telsaren.TddPay.activity.life.jx.model;

import java.util.List;

/**
 * 描述 :查询回复评论时的信息
 */
public class FindReplyLifeResponse {
    private String  isDefault;
    List<ReplyModel> lifeList;
    public String getIsDefault() {
        return isDefault;
    }
    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
    public List<ReplyModel> getLifeList() {
        return lifeList;
    }
    public void setLifeList(List<ReplyModel> lifeList) {
        this.lifeList = lifeList;
    }
    
    
}
