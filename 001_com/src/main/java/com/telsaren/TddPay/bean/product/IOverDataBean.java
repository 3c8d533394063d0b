package com.telsaren.TddPay.bean.product;

import com.telsaren.TddPay.mobile.bean.xml.response.ProductCustomLink;

/**
 * Cross-border product data on top of IPrimaryDataBean. getCustomDesc and getProductCustomLink are
 * redeclared, so one implementation serves both interfaces.
 */
public interface IOverDataBean extends IPrimaryDataBean {
    /**
     * 获得保税区商品
     *
     * @return
     */
    String getDirectSellInfo();

    /**
     * national sign picture URL
     *
     * @return
     */
    String getNationImageURL();

    /**
     * national sign
     *
     * @return
     */
    String getStoreCountry();

    /**
     * out delivery country
     *
     * @return
     */
    String getDelievryCountry();

    /**
     * out delivery province
     *
     * @return
     */
    String getDelievryProvince();

    /**
     * Signature must match IPrimaryDataBean exactly, or the override no longer compiles.
     */
    @Override
    String getCustomDesc();

    @Override
    ProductCustomLink getProductCustomLink();
}
