/*
 * Groups the attribute map, the current selection, the format request and response, and the
 * current and default SKUs for one product's SKU panel.
 */
package com.telsaren.TddPay.bean.shop.product;

import android.support.v4.util.ArrayMap;

import com.telsaren.TddPay.mobile.bean.xml.request.ReqFindGoodsFormat;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindGoodsFormat;
import com.telsaren.TddPay.mobile.bean.xml.response.SKU;

/**
 * 用来维护前端处理SKU的一个包装类
 */
public class WrappedSKUInfo {
    public ArrayMap<String, SKUAttr> attrMap;
    public SelectedValues selectedValues;

    public ReqFindGoodsFormat req;
    public RespFindGoodsFormat resp;

    public SKU currentSKU;
    public SKU defaultSKU;
}
