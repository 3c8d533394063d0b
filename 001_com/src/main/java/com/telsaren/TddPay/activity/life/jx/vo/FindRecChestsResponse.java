/*
 * Describes one recommended item, held as an element of FindRecChestslifeResponse.lifeList. Every
 * field is a String with a plain getter and setter, so values pass through unchanged and stay null
 * until set.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

/**
 * 推荐列表响应
 */
public class FindRecChestsResponse {
    private String goodsId;//宝箱产品ID
    private String goodsName;
    private String goodsTtle;
    /**
     * firValId and secValId are stored as opaque strings; nothing here checks them or links them
     * to each other or to goodsId.
     */
    private String firValId;
    private String secValId;
    private String goodsImg;
    /**
     * memberPrice is text, so a caller must parse it before any arithmetic and must handle null or
     * malformed values such as an empty string.
     */
    private String memberPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsTtle() {
        return goodsTtle;
    }

    public void setGoodsTtle(String goodsTtle) {
        this.goodsTtle = goodsTtle;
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

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }
}
