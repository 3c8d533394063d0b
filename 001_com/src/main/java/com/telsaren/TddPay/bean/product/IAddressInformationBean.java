package com.telsaren.TddPay.bean.product;

/**
 * Stock, freight and default shipping address (province, city, district, town) of a product, all
 * as strings. RespProductDetailsFormat backs the address methods with
 * goodsColumnIte.pointDefaultAddress.
 */
public interface IAddressInformationBean {

    /**
     * 获得商品库存
     *
     * @return
     */
    String getStore();

    /**
     * 获得商品运费
     *
     * @return
     */
    String getFreight();

    /**
     * 商品设置库存
     *
     * @param store
     */
    void setStore(String store);

    /**
     * 设置邮寄到的省份信息
     *
     * @param proince
     */
    void setPointDefaultProince(String proince);

    /**
     * 获得邮寄到的省份信息
     *
     * @return
     */
    String getPointDefaultProince();

    /**
     * 设置邮寄到的城市信息
     *
     * @param city
     */
    void setPointDefaultCity(String city);

    /**
     * 获得邮寄到的城市信息
     *
     * @return
     */
    String getPointDefaultCity();

    /**
     * 设置邮寄到的地区信息
     *
     * @param district
     */
    void setPointDefaultDistrict(String district);

    /**
     * 获得邮寄到的地区信息
     *
     * @return
     */
    String getPointDefaultDistrict();

    /**
     * 设置邮寄到的乡镇信息
     *
     * @param town
     */
    void setPointDefaultTown(String town);

    /**
     * 获得邮寄到的乡镇信息
     *
     * @return
     */
    String getPointDefaultTown();

}
