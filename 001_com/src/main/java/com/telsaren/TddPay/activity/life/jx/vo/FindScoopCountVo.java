/*
 * Top of the scoop-count nesting: outParam holds a FindScoopCountoutParamResponse, whose life
 * field holds a FindScoopCountlifeResponse.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 我的铲子个数
 */
public class FindScoopCountVo {
    private FindScoopCountoutParamResponse outParam;

    public FindScoopCountoutParamResponse getOutParam() {
        return outParam;
    }

    public void setOutParam(FindScoopCountoutParamResponse outParam) {
        this.outParam = outParam;
    }
}
