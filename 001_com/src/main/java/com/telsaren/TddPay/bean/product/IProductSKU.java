/*
 * Read and write access to a product's goodsGfpId, two hasValue fields and buy count, all as
 * strings.
 */
package com.telsaren.TddPay.bean.product;

public interface IProductSKU {
    String getGoodsGfpId();

    String getHasValue1();

    String getHasValue2();

    String getBuyCount();

    void setGoodsGfpId(String value);

    void setHasValue1(String value);

    void setHasValue2(String value);

    void setBuyCount(String value);
}
