package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * Response subclass whose life field carries the recommended chests.
 */
public class findRecChestsOutParamResponse extends Response {

    private FindRecChestslifeResponse life;

    public FindRecChestslifeResponse getLife() {
        return life;
    }

    public void setLife(FindRecChestslifeResponse life) {
        this.life = life;
    }
}
