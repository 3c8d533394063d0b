/*
 * Middle layer of the address query result inside a chest; it joins Response's inherited members
 * with a QueryMakeAddresslifeResponse held in life.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 查询宝箱内的收货地址
 */
public class QueryMakeAddressOutParamPesponse extends Response {
    private QueryMakeAddresslifeResponse life;

    public QueryMakeAddresslifeResponse getLife() {
        return life;
    }

    public void setLife(QueryMakeAddresslifeResponse life) {
        this.life = life;
    }
}
