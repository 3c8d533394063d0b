/*
 * Integer states that a SKU option value can be in: normal, selected, or with no SKU left to
 * choose.
 */
package com.telsaren.TddPay.bean.shop.product;

public interface ISKUConstant {
    /**
     * 正常状态
     */
    int STATE_NORMAL = 0;
    /**
     * 已经选中
     */
    int STATE_SELECTED = 1;
    /**
     * 没有任何SKU可选
     */
    int STATE_OUT_OF_STOCK = -1;
}
