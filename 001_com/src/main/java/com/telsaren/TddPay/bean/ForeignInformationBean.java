/*
 * Country and delivery details for an item, added to DataPacket as six string fields. The
 * six-argument constructor fills them all at once; otherwise the setters fill them one by one.
 */
package com.telsaren.TddPay.bean;

/**
 * 国家信息
 */

public class ForeignInformationBean extends DataPacket {

    private static final long serialVersionUID = -6014674030659578377L;
    /**
     * Holds the small-size flag image address as given; no other size is stored here.
     */
    private String nationImageURL;// 国旗图片size_small对应地址
    private String storeCountry;// 购自何处
    private String directSellInfo;//代购方信息
    private String delievryWay;//发货方式
    private String delievryCountry;//发货国家
    private String delievryProvince;//发货省份

    /**
     * Leaves all six fields null for later filling through setters; the implicit super() still
     * runs DataPacket's constructor.
     */
    public ForeignInformationBean() {

    }

    /**
     * Assigns the six arguments in order with no null or empty checks; inherited DataPacket fields
     * such as respCode keep their defaults because only the implicit super() runs.
     */
    public ForeignInformationBean(String nationImageURL, String storeCountry,
                                  String directSellInfo, String delievryWay, String delievryCountry, String delievryProvince) {

        this.nationImageURL = nationImageURL;
        this.storeCountry = storeCountry;
        this.directSellInfo = directSellInfo;
        this.delievryWay = delievryWay;
        this.delievryCountry = delievryCountry;
        this.delievryProvince = delievryProvince;
    }

    public String getNationImageURL() {
        return nationImageURL;
    }

    public void setNationImageURL(String nationImageURL) {
        this.nationImageURL = nationImageURL;
    }

    public String getStoreCountry() {
        return storeCountry;
    }

    public void setStoreCountry(String storeCountry) {
        this.storeCountry = storeCountry;
    }

    public String getDirectSellInfo() {
        return directSellInfo;
    }

    public void setDirectSellInfo(String directSellInfo) {
        this.directSellInfo = directSellInfo;
    }

    public String getDelievryWay() {
        return delievryWay;
    }

    public void setDelievryWay(String delievryWay) {
        this.delievryWay = delievryWay;
    }

    public String getDelievryCountry() {
        return delievryCountry;
    }

    public void setDelievryCountry(String delievryCountry) {
        this.delievryCountry = delievryCountry;
    }

    public String getDelievryProvince() {
        return delievryProvince;
    }

    public void setDelievryProvince(String delievryProvince) {
        this.delievryProvince = delievryProvince;
    }

}
