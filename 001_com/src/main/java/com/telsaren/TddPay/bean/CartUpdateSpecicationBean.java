/*
 * Carries the values needed to change a cart entry's specification: goods id, the ids of the first
 * and second spec values, cart id and quantity, all as strings. The only constructor takes all
 * five, so each instance starts with every field set from its arguments, nulls included.
 */
package com.telsaren.TddPay.bean;

public class CartUpdateSpecicationBean {
    /**
     * 商品ID
     */
    private String goodsId;
    /**
     * 第一类规格型号规格ID
     */
    private String firValId;
    /**
     * 第二类规格型号规格ID
     */
    private String secValId;
    /**
     * 购物车ID
     */
    private String cartId;
    /**
     * 购买数量
     */
    private String buyCount;

    /**
     * Arguments are stored as given, with no check or parsing.
     */
    public CartUpdateSpecicationBean(String goodsId, String firValId, String secValId, String cartId, String buyCount) {
        this.goodsId = goodsId;
        this.firValId = firValId;
        this.secValId = secValId;
        this.cartId = cartId;
        this.buyCount = buyCount;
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

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    /**
     * The quantity is a String; nothing here checks that it is numeric, so callers must parse it.
     */
    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }
}
