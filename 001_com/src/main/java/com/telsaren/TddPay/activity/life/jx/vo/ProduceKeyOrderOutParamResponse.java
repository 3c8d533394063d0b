/*
 * Middle layer of the key-order result; it joins Response's inherited members with a
 * ProduceKeyOrderlifeResponse held in life.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 产生钥匙订单
 */
public class ProduceKeyOrderOutParamResponse extends Response {
    private ProduceKeyOrderlifeResponse life;

    public ProduceKeyOrderlifeResponse getLife() {
        return life;
    }

    public void setLife(ProduceKeyOrderlifeResponse life) {
        this.life = life;
    }
}
