/*
 * Holds one attribute group, with its id and label, and that group's option values, which are
 * indexed by value id.
 */
package com.telsaren.TddPay.bean.shop.product;

import android.support.v4.util.ArrayMap;

/**
 * 维护同一属性组的一组属性值
 */
public class SKUAttr {

    /**
     * 属性ID
     */
    public String attrId;

    /**
     * 属性名称
     */
    public String attrLabel;

    /**
     * map: valueId --> SKUValue
     */
    public ArrayMap<String, SKUValue> valueMap;

    public SKUAttr() {
        valueMap = new ArrayMap<String, SKUValue>();
    }

    public SKUAttr(String attrId, String attrLabel) {
        // Chains to the no-argument constructor so that valueMap exists before the id and label
        // are set.
        this();
        this.attrId = attrId;
        this.attrLabel = attrLabel;
    }

}
