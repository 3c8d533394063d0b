/*
 * Plain serializable holder of string fields: the device location, app and phone details, and the
 * goods chosen for an order. Callers fill it through the setters and the request writer reads the
 * fields; the location fields also have getters, while the goods fields have only setters.
 */
package com.telsaren.TddPay.activity.trader.location;

import java.io.Serializable;

/**
 * Location and goods fields sent by HttpRequest: its request writer reads the fields by name
 * (ignoring case), so "appType" reads apptype. LocationService also keeps the location part in
 * the "LOCATION" preferences.
 */
public class LocationInfo implements Serializable {

    /**
     * Fixed so that instances serialized before a compatible change to the fields still read back,
     * instead of failing on a mismatched computed id.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Coordinates are kept as text like every field here; nothing in this class parses them or
     * checks their range, so an empty or null value passes through as it is.
     */
    private String longitude;
    private String latitude;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Renaming any field here changes the key it is sent under, because the fields are read by
     * their names.
     */
    private String apptype;
    private String phoneModel;
    private String systemType;
    /**
     * The goods fields from here on are write-only in this class; they are set for the request and
     * read through their field names.
     */
    private String goodsId;
    private String gfpId;
    private String firValId;
    private String secValId;
    private String goodsAccount;
    private String goodsPrice;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGfpId(String gfpId) {
        this.gfpId = gfpId;
    }

    public void setFirValId(String firValId) {
        this.firValId = firValId;
    }

    public void setSecValId(String secValId) {
        this.secValId = secValId;
    }

    public void setGoodsAccount(String goodsAccount) {
        this.goodsAccount = goodsAccount;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
}
