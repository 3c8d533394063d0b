/*
 * Request carrying a single prop id as a String; it is null until set and is not validated here.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 查询有价道具
 */
public class QueryLifePropRequest {
    private String propId; // 道具ID

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }
}
