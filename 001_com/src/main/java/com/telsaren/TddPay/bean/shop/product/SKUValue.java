/*
 * Models one concrete value of a SKU attribute together with every SKU that carries that value,
 * keyed by gfpId. SelectedValues intersects these SKU-id key sets across chosen values to narrow
 * the choice down to matching SKUs. The out-of-stock answer is computed once from the SKUs added
 * so far and then cached.
 */
package com.telsaren.TddPay.bean.shop.product;

import android.support.v4.util.ArrayMap;

import com.telsaren.TddPay.mobile.bean.xml.response.SKU;

import java.util.ArrayList;
import java.util.List;

/**
 * 维护相同属性某一具体值的SKU
 */
public class SKUValue implements ISKUConstant {

    /**
     * 属性ID
     */
    public String attrId;

    /**
     * 属性名称
     */
    public String attrLabel;

    /**
     * 属性值ID
     */
    public String valueId;

    /**
     * 属性值
     */
    public String valueLabel;

    /**
     * SKUValue的状态
     */
    public int state;

    /**
     * SKU对象的映射
     */
    public ArrayMap<String, SKU> skuMap;

    /**
     * SKUId列表
     */
    public List<String> skuIdList;

    /**
     * skuList
     */
    public List<SKU> skuList;

    /**
     * 是否已检查售罄
     */
    private boolean isOutOfStockChecked = false;

    /**
     * 是否售罄
     */
    private boolean isOutOfStock = false;

    public SKUValue() {
        skuMap = new ArrayMap<String, SKU>();
    }

    public SKUValue(String valueId, String valueLabel) {
        this();
        this.valueId = valueId;
        this.valueLabel = valueLabel;
        // Only this constructor creates skuIdList and skuList; the other constructors leave both
        // lists null.
        skuIdList = new ArrayList<String>();
        skuList = new ArrayList<SKU>();
    }

    public SKUValue(String attrId, String attrLabel, String valueId, String valueLabel, SKU sku) {
        this();
        this.valueId = valueId;
        this.valueLabel = valueLabel;
        this.attrId = attrId;
        this.attrLabel = attrLabel;
        // Keyed by gfpId, so adding a second SKU with the same gfpId replaces the first.
        skuMap.put(sku.gfpId, sku);
    }

    public SKUValue(String valueId, String valueLabel, SKU sku) {
        this();
        this.valueId = valueId;
        this.valueLabel = valueLabel;
        skuMap.put(sku.gfpId, sku);
    }

    public void addSKU(SKU sku) {
        skuMap.put(sku.gfpId, sku);
    }

    public void containSKUId(String id) {

    }

    /**
     * Returns true only if every SKU in skuMap reports out of stock, and an empty skuMap also
     * counts as out of stock. The result is cached on the first call and addSKU does not clear the
     * cache, so call this only after all SKUs have been added.
     */
    public boolean isOutOfStock() {

        if (!isOutOfStockChecked) {
            int size = skuMap.size();
            isOutOfStock = true;
            for (int i = 0; i < size; i++) {
                SKU sku = skuMap.valueAt(i);
                if (!sku.isOutOfStock()) {
                    isOutOfStock = false;
                    break;
                }
            }
            isOutOfStockChecked = true;
        }
        return isOutOfStock;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
