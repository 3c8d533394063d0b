/*
 * Carries one chosen pre-store plan for a goods item: goods and spec ids, the pre-store id with
 * its minimum and maximum amounts, rate, offset price, terms version and breach base. Every value
 * is a String set and read through plain accessors with no checks, so callers parse the amounts
 * and enforce the bounds.
 */
package com.telsaren.TddPay.bean;

public class ChoosePrePlan extends DataPacket {

    /**
     * Version id 1L for serialization; changing it breaks reading of instances written earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 商品id
     */
    private String goodsId;
    /**
     * 商品第一规格
     */
    private String firValId;
    /**
     * 商品第二规格
     */
    private String secValId;
    /**
     * 商品预存id
     */
    private String preStoreId;
    /**
     * 预存最小金额
     */
    private String minMoney;
    /**
     * 预存最大金额
     */
    private String maxMoney;
    /**
     * 预存款率
     */
    private String prestoreKL;
    /*
     *预存可抵用金额
     * */
    private String specialPrice;
    /**
     * 本期细节条款版本号
     */
    private String redBase;
    /**
     * 赔偿基数
     */
    private String breachMoney;

    /**
     * Returns the offset amount exactly as set; it is not derived from prestoreKL or from the min
     * and max amounts.
     */
    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getFirValId() {
        return firValId;
    }

    public void setFirValId(String firValId) {
        this.firValId = firValId;
    }

    public String getSecValId() {
        return secValId;
    }

    public void setSecValId(String secValId) {
        this.secValId = secValId;
    }

    public String getPreStoreId() {
        return preStoreId;
    }

    public void setPreStoreId(String preStoreId) {
        this.preStoreId = preStoreId;
    }

    public String getMinMoney() {
        return minMoney;
    }

    /**
     * Accepts any text, even a value above maxMoney; nothing here keeps minMoney at or below
     * maxMoney.
     */
    public void setMinMoney(String minMoney) {
        this.minMoney = minMoney;
    }

    public String getMaxMoney() {
        return maxMoney;
    }

    public void setMaxMoney(String maxMoney) {
        this.maxMoney = maxMoney;
    }

    public String getPrestoreKL() {
        return prestoreKL;
    }

    public void setPrestoreKL(String prestoreKL) {
        this.prestoreKL = prestoreKL;
    }

    public String getRedBase() {
        return redBase;
    }

    /**
     * Stores the terms version text unchanged.
     */
    public void setRedBase(String redBase) {
        this.redBase = redBase;
    }

    public String getBreachMoney() {
        return breachMoney;
    }

    public void setBreachMoney(String breachMoney) {
        this.breachMoney = breachMoney;
    }

}
