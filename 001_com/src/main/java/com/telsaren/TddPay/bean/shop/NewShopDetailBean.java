/*
 * Carries the data for a shop's home view: name, introduction, logo path, self-operated flag,
 * follower count, follow flag, company name and address, opening time, three rating scores, seller
 * member number and license id. All values are strings, including counts, flags coded as "1" or
 * "0" and scores, so callers parse them as needed. The bean is filled either through setters after
 * the empty constructor or through the twelve-argument constructor, which leaves sellerMemberNo
 * and licenseId unset.
 */
package com.telsaren.TddPay.bean.shop;

import com.telsaren.TddPay.bean.DataPacket;

/**
 * 店铺首页信息
 *
 */
public class NewShopDetailBean extends DataPacket {
    /**
     * Stream version for Java serialization; changing it makes data serialized under the old value
     * fail to read back.
     */
    private static final long serialVersionUID = 5217168413301208334L;
    /**
     * shopName	string	店铺名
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
     * selfSupport	string	是否自营(1:自营 0:非自营)
     */
    private String selfSupport;
    /**
     * followCount	string	店铺被关注数
     */
    private String followCount;
    /**
     * isFollow	string	是否关注(1关注 0未关注)
     */
    private String isFollow;
    /**
     * companyName	string	公司名称
     */
    private String companyName;
    /**
     * companyAddress	string	公司地址
     */
    private String companyAddress;
    /**
     * OpenTime	string	开店时间
     */
    private String OpenTime;
    /**
     * descriptiveScore	string	对照描述评分
     */
    private String descriptiveScore;
    /**
     * logisticsService	string	物流配送评分
     */
    private String logisticsService;
    /**
     * sellerService	string	商家服务评分
     */
    private String sellerService;

    /**
     * Seller member number; no constructor sets it, so it is null until setSellerMemberNo is
     * called.
     */
    private String sellerMemberNo;

    /**
     * License id stored as given; like sellerMemberNo it is filled only by its setter.
     */
    private String licenseId;

    /**
     * Leaves all fourteen fields null for setter-based filling.
     */
    public NewShopDetailBean() {
    }

    /**
     * Arguments follow the field declaration order, so a positional call maps one to one onto the
     * first twelve fields.
     */
    public NewShopDetailBean(String shopName, String shopIntroduce, String shoplogoImg, String selfSupport, String followCount, String isFollow, String companyName, String companyAddress, String openTime, String descriptiveScore, String logisticsService, String sellerService) {
        this.shopName = shopName;
        this.shopIntroduce = shopIntroduce;
        this.shoplogoImg = shoplogoImg;
        this.selfSupport = selfSupport;
        this.followCount = followCount;
        this.isFollow = isFollow;
        this.companyName = companyName;
        this.companyAddress = companyAddress;
        // The parameter openTime differs from the field OpenTime only by case, so no this prefix
        // is needed and the assignment still reaches the field.
        OpenTime = openTime;
        this.descriptiveScore = descriptiveScore;
        this.logisticsService = logisticsService;
        this.sellerService = sellerService;
    }

    public String getShopIntroduce() {
        return shopIntroduce;
    }

    public void setShopIntroduce(String shopIntroduce) {
        this.shopIntroduce = shopIntroduce;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShoplogoImg() {
        return shoplogoImg;
    }

    public void setShoplogoImg(String shoplogoImg) {
        this.shoplogoImg = shoplogoImg;
    }

    public String getSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(String selfSupport) {
        this.selfSupport = selfSupport;
    }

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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    /**
     * Getter and setter expose the capitalized field OpenTime under the bean property name
     * openTime.
     */
    public String getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(String openTime) {
        OpenTime = openTime;
    }

    public String getDescriptiveScore() {
        return descriptiveScore;
    }

    public void setDescriptiveScore(String descriptiveScore) {
        this.descriptiveScore = descriptiveScore;
    }

    public String getLogisticsService() {
        return logisticsService;
    }

    public void setLogisticsService(String logisticsService) {
        this.logisticsService = logisticsService;
    }

    public String getSellerService() {
        return sellerService;
    }

    public void setSellerService(String sellerService) {
        this.sellerService = sellerService;
    }

    public String getSellerMemberNo() {
        return sellerMemberNo;
    }

    public void setSellerMemberNo(String sellerMemberNo) {
        this.sellerMemberNo = sellerMemberNo;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }
}
