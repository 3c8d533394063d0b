/*
 * Middle layer of the prop-exchange result; it joins Response's inherited members with a
 * ProducePropOrderlifeResponse held in life.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 道具兑换
 */
public class ProducePropOrderOutParamResponse extends Response {
    private ProducePropOrderlifeResponse life;

    public ProducePropOrderlifeResponse getLife() {
        return life;
    }

    public void setLife(ProducePropOrderlifeResponse life) {
        this.life = life;
    }
}
