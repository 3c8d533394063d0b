/*
 * Middle scoop-count layer that combines the members inherited from Response with the life payload
 * reached through FindScoopCountVo.getOutParam.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 我的铲子个数
 */
public class FindScoopCountoutParamResponse extends Response {
    private FindScoopCountlifeResponse life;

    public FindScoopCountlifeResponse getLife() {
        return life;
    }

    public void setLife(FindScoopCountlifeResponse life) {
        this.life = life;
    }
}
