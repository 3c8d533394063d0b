/*
 * Carries an integer amount, a reason string and an integer real-time flag for one order request,
 * through plain accessors.
 */
package com.telsaren.TddPay.bean;

/**
 * 消费券下单无密接口实体类
 */
public class CpConsum extends DataPacket {

    private static final long serialVersionUID = 4299476019661190867L;
    /**
     * 金额
     */
    private int money;
    /**
     * 理由
     */
    private String reson;
    /**
     * 是否立即到账
     */
    private int realTime;

    /**
     * The amount is an int, so it reads 0 when never set; no unit is fixed here.
     */
    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getReson() {
        return reson;
    }

    public void setReson(String reson) {
        this.reson = reson;
    }

    public int getRealTime() {
        return realTime;
    }

    public void setRealTime(int realTime) {
        this.realTime = realTime;
    }

}
