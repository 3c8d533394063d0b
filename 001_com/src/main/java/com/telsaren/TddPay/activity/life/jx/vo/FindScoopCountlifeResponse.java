/*
 * Innermost scoop-count layer; the count is a String, so callers must parse it and handle null
 * before comparing it or doing arithmetic.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 我的铲子个数Response
 */
public class FindScoopCountlifeResponse {
    private String scoopCount;//铲子个数

    public String getScoopCount() {
        return scoopCount;
    }

    public void setScoopCount(String scoopCount) {
        this.scoopCount = scoopCount;
    }
}
