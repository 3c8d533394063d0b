/*
 * Outer wrapper for the key-order result: outParam holds a ProduceKeyOrderOutParamResponse and is
 * null until it is set.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 产生钥匙订单
 */
public class ProduceKeyOrderVo {
    private ProduceKeyOrderOutParamResponse outParam;

    public ProduceKeyOrderOutParamResponse getOutParam() {
        return outParam;
    }

    public void setOutParam(ProduceKeyOrderOutParamResponse outParam) {
        this.outParam = outParam;
    }
}
