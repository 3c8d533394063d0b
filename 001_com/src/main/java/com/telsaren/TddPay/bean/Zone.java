/*
 * Describes one zone as fifteen string fields, each with its own getter and setter, and inherits
 * whatever ShopTrade declares. Counts and ratings such as goodsCount, startNumber and
 * attentionCount are stored as text, so callers must parse them and handle empty or non-numeric
 * values. ZoneList gathers these objects into its list.
 */
package com.telsaren.TddPay.bean;

/**
 * @Description: 查询商家专区列表
 */
public class Zone extends ShopTrade{
    /**
     * Fixed version id for serialized instances; changing it breaks reading older data.
     */
    private static final long serialVersionUID = -929502209587596907L;
    private String logo;              // 专区logo图片
    private String shopId;            // 专区ID 当前用户的专区ID
    private String shopName;          // 专区名称
    private String shopIntroduce;     // 专区介绍
    private String goodsCount;        // 上架商品数量
    private String shopAdvURL;        // 专区广告图片URL
    private String startNumber;       // 评星
    private String shopArea;          // 专区地址
    private String shopUrl;           // 链接地址
    /**
     * Although the value combines creation time and a newness flag, it is stored as a single
     * string and nothing here splits it.
     */
    private String createDate;        // 首页显示的"新品"--（商品创建时间+商品新旧）
    private String goodsTypeName;     // 一级栏目名称
    private String mainActivityOperationType;//当前活动运营类型
    private String brand;             // 品牌
    private String customTypeId;      // 二级栏目id
    private String attentionCount;    // 关注数量

    /**
     * The count comes back as text, for example "0" or "", and must be parsed before any
     * arithmetic.
     */
    public String getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(String attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getCustomTypeId() {
        return customTypeId;
    }

    public void setCustomTypeId(String customTypeId) {
        this.customTypeId = customTypeId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * The activity type is stored as received; nothing here checks it against known values.
     */
    public String getMainActivityOperationType() {
        return mainActivityOperationType;
    }

    public void setMainActivityOperationType(String mainActivityOperationType) {
        this.mainActivityOperationType = mainActivityOperationType;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public String getShopArea() {
        return shopArea;
    }

    public void setShopArea(String shopArea) {
        this.shopArea = shopArea;
    }

    /**
     * The rating is stored as text, so a value such as "4.5" needs parsing before it can be
     * compared or shown as stars.
     */
    public String getStartNumber() {
        return startNumber;
    }

    public void setStartNumber(String startNumber) {
        this.startNumber = startNumber;
    }


    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopIntroduce() {
        return shopIntroduce;
    }

    public void setShopIntroduce(String shopIntroduce) {
        this.shopIntroduce = shopIntroduce;
    }

    /**
     * The number of listed goods is text; parse it before comparing it with zero.
     */
    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getShopAdvURL() {
        return shopAdvURL;
    }

    public void setShopAdvURL(String shopAdvURL) {
        this.shopAdvURL = shopAdvURL;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
