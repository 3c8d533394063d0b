/*
 * Pairs a threshold amount with a reduction amount as boxed Doubles.
 */
package com.telsaren.TddPay.bean;

public class EnoughBean
{
    /**满制定额度*/
    private Double enough;
    
    /**制定刊减额度*/
    private Double substract;

    /**
     * The only constructor, so both values must be supplied; either may be null, and unboxing a
     * null to double throws NullPointerException.
     */
    public EnoughBean(Double enough, Double substract)
    {
        super();
        this.enough = enough;
        this.substract = substract;
    }

    public Double getEnough()
    {
        return enough;
    }

    public void setEnough(Double enough)
    {
        this.enough = enough;
    }

    public Double getSubstract()
    {
        return substract;
    }

    public void setSubstract(Double substract)
    {
        this.substract = substract;
    }
}
