/*
 * Pairs a reduction amount with its limit as boxed Longs, built either empty or with both values.
 */
package com.telsaren.TddPay.bean;

public class EnoughSubstractBean
{
    /**满减的额度*/
    private Long subStractMoney;
    /**满减的限制额度*/
    private Long balance;

    /**
     * Leaves both values null until the setters run.
     */
    public EnoughSubstractBean()
    {

    }

    public EnoughSubstractBean(Long subStractMoney, Long balance)
    {
        this.subStractMoney = subStractMoney;
        this.balance = balance;
    }

    /**
     * Whole Long values, unlike the Double amounts in EnoughBean, so no fractional part is kept.
     */
    public Long getSubStractMoney()
    {
        return subStractMoney;
    }

    public void setSubStractMoney(Long subStractMoney)
    {
        this.subStractMoney = subStractMoney;
    }

    public Long getBalance()
    {
        return balance;
    }

    public void setBalance(Long balance)
    {
        this.balance = balance;
    }
}
