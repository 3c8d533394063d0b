/*
 * Describes one priced prop. Each field is a String with a plain accessor, so no value is checked
 * or converted.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class LifePropResponse {
    /**
     * priceId is stored separately from propPrice, and nothing here ties the two together.
     */
    private String priceId;
    private String propId;//道具编号
    private String propName;//道具名称
    private String propImgUrl;//道具图片信息
    private String propCount;//道具数量
    /**
     * Count and price are both text, so a total needs parsing first; for example, a count of "3"
     * and a price of "2.5" give 7.5 only after both are converted to numbers.
     */
    private String propPrice;//道具价格

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getPropImgUrl() {
        return propImgUrl;
    }

    public void setPropImgUrl(String propImgUrl) {
        this.propImgUrl = propImgUrl;
    }

    public String getPropCount() {
        return propCount;
    }

    public void setPropCount(String propCount) {
        this.propCount = propCount;
    }

    public String getPropPrice() {
        return propPrice;
    }

    public void setPropPrice(String propPrice) {
        this.propPrice = propPrice;
    }
}
