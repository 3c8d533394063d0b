/*
 * Outer layer of the balance result: outParam holds a FindMyBalancelifeResponse, whose life field
 * in turn holds the FindMyBalanceResponse.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 我的余额
 */
public class FindMyBalanceVo {
    private FindMyBalancelifeResponse outParam;

    public FindMyBalancelifeResponse getOutParam() {
        return outParam;
    }

    public void setOutParam(FindMyBalancelifeResponse outParam) {
        this.outParam = outParam;
    }
}
