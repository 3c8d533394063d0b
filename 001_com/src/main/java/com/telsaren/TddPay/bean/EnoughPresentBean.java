/*
 * Pairs a threshold amount with a gift amount; there is no no-arg constructor, so both are given
 * at creation.
 */
package com.telsaren.TddPay.bean;

/**
 * 保存满额和赠送额
 */
public class EnoughPresentBean
{
    /**满的额度*/
    private Double enoughMoney;
    
    /**送的额度*/
    private Double presentMoney;

    /**
     * 有参的构造方法
     * 
     * @param enoughMoney
     * @param presentMoney
     */
    public EnoughPresentBean(Double enoughMoney, Double presentMoney)
    {
        this.enoughMoney = enoughMoney;
        this.presentMoney = presentMoney;
    }

    /**
     * Returns the boxed Double as stored, which may be null; code that unboxes it must check
     * first.
     */
    public Double getEnoughMoney()
    {
        return enoughMoney;
    }

    public void setEnoughMoney(Double enoughMoney)
    {
        this.enoughMoney = enoughMoney;
    }

    public Double getPresentMoney()
    {
        return presentMoney;
    }

    public void setPresentMoney(Double presentMoney)
    {
        this.presentMoney = presentMoney;
    }
}
