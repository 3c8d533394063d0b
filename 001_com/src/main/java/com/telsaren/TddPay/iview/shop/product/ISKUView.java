/*
 * SKU panel contract with four state setters (loading, error, empty and success) and updateUI for
 * content. The error state takes a click listener from the caller, so the click's action is
 * decided outside the view.
 */
package com.telsaren.TddPay.iview.shop.product;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.telsaren.TddPay.bean.shop.product.SKUAttr;
import com.telsaren.TddPay.mobile.bean.xml.response.RespFindGoodsFormat;
import com.telsaren.TddPay.mobile.bean.xml.response.SKU;

public interface ISKUView {

    void setSKULoading();

    void setSKUError(CharSequence title, CharSequence describe, View.OnClickListener listener);

    void setSKUEmpty(CharSequence describe);

    void setSKUSuccess();

    void updateUI(SKU sku, ArrayMap<String, SKUAttr> map, String defaultValue, int position, RespFindGoodsFormat goodsFormat);
}
