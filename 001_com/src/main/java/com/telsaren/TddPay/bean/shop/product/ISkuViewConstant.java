/*
 * Integer codes that say which SKU panel action is shown: none, add to cart, buy now, or both.
 */
package com.telsaren.TddPay.bean.shop.product;

public interface ISkuViewConstant {
    /**
     * 不显示
     */
    int SHOW_SKU_NORMAL = 0;
    /**
     * 添加到购车车
     */
    int SHOW_SKU_ADD_CAR = 1;
    /**
     * 立即购买
     */
    int SHOW_SKU_BUY = 2;
    /**
     * 添加到购车车并且立即购买
     */
    int SHOW_SKU_BUY_AND_CAR = 3;
}
