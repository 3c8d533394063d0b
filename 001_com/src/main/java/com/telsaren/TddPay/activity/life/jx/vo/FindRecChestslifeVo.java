/*
 * Outer wrapper for the recommendation result: outParam holds a findRecChestsOutParamResponse and
 * is null until it is set.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 推荐列表
 */
public class FindRecChestslifeVo {
    private findRecChestsOutParamResponse outParam;

    public findRecChestsOutParamResponse getOutParam() {
        return outParam;
    }

    public void setOutParam(findRecChestsOutParamResponse outParam) {
        this.outParam = outParam;
    }
}
