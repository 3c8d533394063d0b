/*
 * Carries one user profile as plain strings: QR code link, group id and its CRC32 text, phone,
 * chest images, location, avatar, names, custom images, sex, sign, star, open and publish counts,
 * emotion state and profession. It is a mutable holder with no validation or defaults. An instance
 * is filled either by the 24-argument constructor or field by field through the setters, and each
 * getter returns exactly what was last stored.
 */
package com.telsaren.TddPay.activity.life.jx.model;

/**
 * Unlike MessageModel it does not implement Serializable, so it cannot be written with Java object
 * serialization as it stands.
 */
public class PersonalDataModel {
    /**
     * Stored as given; no URL check or QR encoding happens here.
     */
    private String toCodeUrl;  //二维码。
    private String groupId; // 群id
    /**
     * Kept as text; nothing in this class computes a CRC32 or checks it against groupId.
     */
    private String groupCrc32; // 群crc32
    private String mobile; // 手机号
    private String myChestsImg; // 我发布的宝箱图片
    private String openChestsImg; // 我打开的宝箱图片
    /**
     * Paired with userFirend; nothing here compares the two, so code that reads both must decide
     * whether the viewed profile is the caller's own.
     */
    private String currentUser; // 当前用户（登陆者）
    private String userFirend; // 当前用户（点击查看者）
    /**
     * Age is a string, so callers must parse it before arithmetic and cope with null or
     * non-numeric text.
     */
    private String age; // 年龄
    /**
     * Status is free text; the class defines no set of allowed values.
     */
    private String certificateStatus; // 认证状态
    private String city; // 市
    private String country; // 区
    private String friendRemark; //昵称
    private String headUrl; // 头像
    private String memberName; // 姓名
    /**
     * One String despite the plural name; this class applies no splitting or format to its
     * content.
     */
    private String myImgs; // 自定义图像
    private String province; // 省
    private String sex;
    private String signStr;
    private String star;
    /**
     * These counts are strings like age, so compare them only after parsing, because string order
     * puts "10" before "9".
     */
    private String totalOpen;
    private String totalpublish;
    private String emotionState;
    private String profession;

    /**
     * Leaves every field null, and nothing supplies a default, so any value later read must first
     * be set.
     */
    public PersonalDataModel() {}

    /**
     * Takes all 24 values by position and all are Strings, so swapped arguments still compile; the
     * order matches the field order above, with toCodeUrl first and profession last.
     */
    public PersonalDataModel(String toCodeUrl, String groupId,
                             String groupCrc32, String mobile, String myChestsImg,
                             String openChestsImg, String currentUser, String userFirend, String age,
                             String certificateStatus, String city, String country,
                             String friendRemark, String headUrl, String memberName, String myImgs,
                             String province, String sex, String signStr,
                             String star,String totalOpen, String totalpublish
                            ,String emotionState, String profession) {

        this.toCodeUrl = toCodeUrl;
        this.groupId = groupId;
        this.groupCrc32 = groupCrc32;
        this.mobile = mobile;
        this.myChestsImg = myChestsImg;
        this.openChestsImg = openChestsImg;
        this.currentUser = currentUser;
        this.userFirend = userFirend;
        this.age = age;
        this.certificateStatus = certificateStatus;
        this.city = city;
        this.country = country;
        this.friendRemark = friendRemark;
        this.headUrl = headUrl;
        this.memberName = memberName;
        this.myImgs = myImgs;
        this.province = province;
        this.sex = sex;
        this.signStr = signStr;

        this.star = star;
        this.totalOpen = totalOpen;
        this.totalpublish = totalpublish;

        this.emotionState = emotionState;
        this.profession = profession;
    }

    /**
     * Each getter and setter below reads or replaces one field directly, with no trimming or null
     * check, so passing null to a setter clears that value.
     */
    public String getToCodeUrl() {
        return toCodeUrl;
    }

    public void setToCodeUrl(String toCodeUrl) {
        this.toCodeUrl = toCodeUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupCrc32() {
        return groupCrc32;
    }

    public void setGroupCrc32(String groupCrc32) {
        this.groupCrc32 = groupCrc32;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMyChestsImg() {
        return myChestsImg;
    }

    public void setMyChestsImg(String myChestsImg) {
        this.myChestsImg = myChestsImg;
    }

    public String getOpenChestsImg() {
        return openChestsImg;
    }

    public void setOpenChestsImg(String openChestsImg) {
        this.openChestsImg = openChestsImg;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    public String getUserFirend() {
        return userFirend;
    }

    public void setUserFirend(String userFirend) {
        this.userFirend = userFirend;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(String certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMyImgs() {
        return myImgs;
    }

    public void setMyImgs(String myImgs) {
        this.myImgs = myImgs;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getTotalOpen() {
        return totalOpen;
    }

    public void setTotalOpen(String totalOpen) {
        this.totalOpen = totalOpen;
    }

    public String getTotalpublish() {
        return totalpublish;
    }

    public void setTotalpublish(String totalpublish) {
        this.totalpublish = totalpublish;
    }

    public String getEmotionState() {
        return emotionState;
    }

    public void setEmotionState(String emotionState) {
        this.emotionState = emotionState;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }
}
