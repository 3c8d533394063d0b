/*
 * Outer wrapper for the prop-exchange result: outParam holds a ProducePropOrderOutParamResponse
 * and is null until it is set.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 道具兑换
 */
public class ProducePropOrderVo {
    private ProducePropOrderOutParamResponse outParam;

    public ProducePropOrderOutParamResponse getOutParam() {
        return outParam;
    }

    public void setOutParam(ProducePropOrderOutParamResponse outParam) {
        this.outParam = outParam;
    }
}
