package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 我打开的宝箱
 */
public class MyOpenChestsOutParamPesponse extends Response {
    /**
     * Null until set; the opened-chest list is reached through it.
     */
    private MyOpenChestslifeResponse life;

    public MyOpenChestslifeResponse getLife() {
        return life;
    }

    public void setLife(MyOpenChestslifeResponse life) {
        this.life = life;
    }
}
