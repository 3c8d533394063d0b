/*
 * Middle layer of the "my charged chests" result, adding the life payload to the members inherited
 * from Response.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 我充值的宝箱
 */
public class MyChestsOutParamPesponse extends Response {
    private MyChestslifeResponse life;

    public MyChestslifeResponse getLife() {
        return life;
    }

    public void setLife(MyChestslifeResponse life) {
        this.life = life;
    }
}
