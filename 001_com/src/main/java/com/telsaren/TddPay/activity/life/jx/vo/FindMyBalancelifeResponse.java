/*
 * Middle layer of the balance result; it adds the life payload to whatever Response declares and
 * is reached through FindMyBalanceVo.getOutParam.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 我的余额Response
 */
public class FindMyBalancelifeResponse extends Response {
    private FindMyBalanceResponse life;

    public FindMyBalanceResponse getLife() {
        return life;
    }

    public void setLife(FindMyBalanceResponse life) {
        this.life = life;
    }
}
