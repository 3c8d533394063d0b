/*
 * Middle layer of the chest home-page result; it combines Response's inherited members with the
 * LifeIndexlifeResponse held in life.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 宝箱首页
 */
public class LifeIndexOutParamPesponse extends Response {
    private LifeIndexlifeResponse life;

    public LifeIndexlifeResponse getLife() {
        return life;
    }

    public void setLife(LifeIndexlifeResponse life) {
        this.life = life;
    }
}
