/*
 * Holds a single balance value as a String; it stays null until setCarryMoney is called, and
 * callers must parse it before doing any arithmetic.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 我的余额Response
 */
public class FindMyBalanceResponse {
    private String carryMoney;//钇米币余额

    public String getCarryMoney() {
        return carryMoney;
    }

    public void setCarryMoney(String carryMoney) {
        this.carryMoney = carryMoney;
    }
}
