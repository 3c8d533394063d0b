/*
 * Holds a list of Zone objects together with the search parameters that produced it, all as
 * strings, and extends ShopTrade as Zone does.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码识别时，识别出的专区列表或者查询商家专区列表
 */
public class ZoneList extends ShopTrade {
    private static final long serialVersionUID = -5063200635515876222L;

    /**
     * Starts as an empty ArrayList, so it can be iterated right away; only setZones(null) makes it
     * null.
     */
    private List<Zone> zones = new ArrayList<Zone>();
    private String findType;    // 查找方式
    private String searchKey;   // 直接搜索的关键字
    private String searchType;
    private String sellerType;

    public String getFindType() {
        return findType;
    }

    public void setFindType(String findType) {
        this.findType = findType;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Returns the live list, so changes made through it affect this object.
     */
    public List<Zone> getZones() {
        return zones;
    }

    public void setZones(List<Zone> zones) {
        this.zones = zones;
    }

    public String getSellerType() {
        return sellerType;
    }

    public void setSellerType(String sellerType) {
        this.sellerType = sellerType;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}
