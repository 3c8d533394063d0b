package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 我打开的宝箱
 */
public class MyOpenChestsVo {
    /**
     * Null until set; check it before calling getLife() on it.
     */
    private MyOpenChestsOutParamPesponse outParam;

    public MyOpenChestsOutParamPesponse getOutParam() {
        return outParam;
    }

    public void setOutParam(MyOpenChestsOutParamPesponse outParam) {
        this.outParam = outParam;
    }
}
