/*
 * Holds a shop's summary data as strings: name, introduction, logo path, location, follower count,
 * follow flag coded as "0" or "1", header advertisement image and panorama image. Only the default
 * constructor exists, so every field is null until its setter runs, and getters return values
 * exactly as set.
 */
package com.telsaren.TddPay.bean.shop;

import com.telsaren.TddPay.bean.DataPacket;

public class NewShopMainBean extends DataPacket {
    /**
     * Stream version for Java serialization; change it only when old serialized data may be
     * discarded.
     */
    private static final long serialVersionUID = -5450346266218011549L;
    /**
     * shopName	string	店铺名称
     */
    private String shopName;
    /**
     * shopIntroduce	string	店铺简介
     */
    private String shopIntroduce;
    /**
     * shoplogoImg	string	店铺logo图片路径
     */
    private String shoplogoImg;
    /**
     * shopAddress	string	店铺所在地
     */
    private String shopAddress;
    /**
     * followCount	string	关注总数
     */
    private String followCount;
    /**
     * isFollow	string	是否关注(0 未关注 1已关注)
     */
    private String isFollow;
    /**
     * shopAdImg	string	店铺头部广告图片
     */
    private String shopAdImg;
    /**
     * panoramaUrl	string	全景图片
     */
    private String panoramaUrl;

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

    public String getShoplogoImg() {
        return shoplogoImg;
    }

    public void setShoplogoImg(String shoplogoImg) {
        this.shoplogoImg = shoplogoImg;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    /**
     * Follower total kept as a string; callers must parse it before doing arithmetic.
     */
    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getShopAdImg() {
        return shopAdImg;
    }

    public void setShopAdImg(String shopAdImg) {
        this.shopAdImg = shopAdImg;
    }

    /**
     * Panorama image address returned as stored, with no format check.
     */
    public String getPanoramaUrl() {
        return panoramaUrl;
    }

    public void setPanoramaUrl(String panoramaUrl) {
        this.panoramaUrl = panoramaUrl;
    }
}
