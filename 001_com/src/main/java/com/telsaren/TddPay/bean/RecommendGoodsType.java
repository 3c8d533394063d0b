/*
 * Pairs a custom goods name with a custom condition; unlike the DataPacket beans, it extends
 * nothing and implements no interface.
 */
package com.telsaren.TddPay.bean;

public class RecommendGoodsType {
    /**
     * Package-private, so code in the same package can read and write these without the accessors.
     */
    String goodsCustomName;
    String customCondition;

    public String getGoodsCustomName() {
	return goodsCustomName;
    }

    public void setGoodsCustomName(String goodsCustomName) {
	this.goodsCustomName = goodsCustomName;
    }

    public String getCustomCondition() {
	return customCondition;
    }

    public void setCustomCondition(String customCondition) {
	this.customCondition = customCondition;
    }
    
}
