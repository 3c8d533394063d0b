package com.telsaren.TddPay.bean.product;

import com.telsaren.TddPay.mobile.bean.xml.response.ProductCustomLink;

/**
 * Core product fields for the details view. Prices and flags are all Strings, so callers parse
 * them. getGoodsType is also declared in IShopInformationBean, and one implementation answers
 * both.
 */
public interface IPrimaryDataBean {
    /**
     * 素材类型
     *
     * @return
     */
    String getGoodsFlag();

    /**
     * 商品类型
     *
     * @return
     */
    String getGoodsType();

    /**
     * 商品标题
     *
     * @return
     */
    String getGoodsTitle();

    /**
     * 是否为预售
     *
     * @return
     */
    String getIsPrestore();

    /**
     * 商品特价 / 预售价格
     *
     * @return
     */
    String getSpecialPrice();

    /**
     * 会员价格
     *
     * @return
     */
    String getMemberprice();

    /**
     * 获得商品所属省份
     *
     * @return
     */
    String getStoreProvince();

    /**
     * 获得商品所属城市
     *
     * @return
     */
    String getStoreCity();

    /**
     * 关税估算
     *
     * @return
     */
    String getTariff();

    /**
     * 商品类型 区分自营1或者非自营0
     *
     * @return
     */
    String getSelfType();

    /**
     * 获得商品描述标签(是否包邮，是否为新品)
     *
     * @return
     */
    String getCustomDesc();

    /**
     * 获得商品广告链接
     *
     * @return
     */
    ProductCustomLink getProductCustomLink();
}
