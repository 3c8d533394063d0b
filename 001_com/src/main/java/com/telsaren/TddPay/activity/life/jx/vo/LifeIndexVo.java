/*
 * Outer wrapper for the chest home-page result: outParam holds a LifeIndexOutParamPesponse, whose
 * life field carries the list page.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 宝箱首页
 */
public class LifeIndexVo {
    private LifeIndexOutParamPesponse outParam;

    public LifeIndexOutParamPesponse getOutParam() {
        return outParam;
    }

    public void setOutParam(LifeIndexOutParamPesponse outParam) {
        this.outParam = outParam;
    }
}
