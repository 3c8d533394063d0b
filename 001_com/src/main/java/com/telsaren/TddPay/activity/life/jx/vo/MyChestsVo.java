/*
 * Outer wrapper for the "my charged chests" result: outParam holds a MyChestsOutParamPesponse.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 我充值的宝箱
 */
public class MyChestsVo {
    private MyChestsOutParamPesponse outParam;

    public MyChestsOutParamPesponse getOutParam() {
        return outParam;
    }

    public void setOutParam(MyChestsOutParamPesponse outParam) {
        this.outParam = outParam;
    }
}
