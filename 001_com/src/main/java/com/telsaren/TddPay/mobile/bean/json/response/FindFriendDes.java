/*
 * Carries the profile of another member for a friend detail view: identity, avatar, personal
 * details, location, counters, certification flags, group and contact data, and image URLs. Every
 * field is a private String, read and written only through its plain getter and setter, which
 * store and return the reference unchanged with no checks, so null simply passes through. Values
 * that look numeric or boolean, such as age, the counts and the 0/1 flags, stay text, and callers
 * must parse or compare them as strings.
 */
package com.telsaren.TddPay.mobile.bean.json.response;

public class FindFriendDes{
    /**
     * 会员编号
     */
    private String memberNo;
    /**
     * 昵称
     */
    private String memberName;
    /**
     * 头像url
     */
    private String headUrl;
    /**
     * 性别
     */
    private String sex;
    /**
     * 年龄
     */
    private String age;
    /**
     * 星座
     */
    private String star;
    /**
     * 个性签名
     */
    private String signStr;
    /**
     * 我的相册
     */
    private String myImgs;
    /**
     * 国家 （泰国）
     */
    private String country;
    /**
     * 省份（ ）
     */
    private String province;
    /**
     * 城市（ ）
     */
    private String city;
    /**
     * 职业
     */
    private String profession;
    /**
     * 认证状态 0否 1是
     */
    private String certificateStatus;
    /**
     * 公开寄售次数
     */
    private String totalpublish;
    /**
     * 公开开贝壳次数
     */
    private String totalOpen;
    /**
     * 好友备注
     */
    private String friendRemark;
    /**
     * 情感状态
     */
    private String emotionState;
    /**
     * 好友优异认证 0否 1是
     */
    private String isAddCert;
    /**
     * 他人二维码那个Url
     */
    private String toCodeUrl;
    /**
     * 群ID
     */
    private String groupId;
    /**
     * 群名CRC
     */
    private String groupCrc32;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 贝壳宝箱图片
     */
    private String myChestsImg;
    /**
     * Paired with myChestsImg above; it has no description of its own and is only stored and
     * returned by its accessor pair.
     */
    private String openChestsImg;
    /**
     * currentUser and userFirend are free text fields; nothing in this class ties them to memberNo
     * or to each other.
     */
    private String currentUser;
    private String userFirend;

	public String getMemberNo() {
		return memberNo;
	}
	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getStar() {
		return star;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public String getSignStr() {
		return signStr;
	}
	public void setSignStr(String signStr) {
		this.signStr = signStr;
	}
	public String getMyImgs() {
		return myImgs;
	}
	public void setMyImgs(String myImgs) {
		this.myImgs = myImgs;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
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
	/**
	 * Holds "0" or "1" per its field note; comparing with "1".equals(...) instead of parsing means
	 * a null value yields false rather than an exception.
	 */
	public String getCertificateStatus() {
		return certificateStatus;
	}
	public void setCertificateStatus(String certificateStatus) {
		this.certificateStatus = certificateStatus;
	}
	/**
	 * The count arrives as text, so Integer.parseInt on it throws NumberFormatException for null,
	 * empty or non-numeric values; guard before converting.
	 */
	public String getTotalpublish() {
		return totalpublish;
	}
	public void setTotalpublish(String totalpublish) {
		this.totalpublish = totalpublish;
	}
	public String getTotalOpen() {
		return totalOpen;
	}
	public void setTotalOpen(String totalOpen) {
		this.totalOpen = totalOpen;
	}
	public String getFriendRemark() {
		return friendRemark;
	}
	public void setFriendRemark(String friendRemark) {
		this.friendRemark = friendRemark;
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
	/**
	 * Like certificateStatus, this 0/1 flag is a string, and an absent value stays null rather
	 * than defaulting to "0".
	 */
	public String getIsAddCert() {
		return isAddCert;
	}
	public void setIsAddCert(String isAddCert) {
		this.isAddCert = isAddCert;
	}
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
	/**
	 * The getter and setter keep the spelling userFirend, matching the field, so renaming either
	 * changes the property name that bean-style mapping sees.
	 */
	public String getUserFirend() {
		return userFirend;
	}
	public void setUserFirend(String userFirend) {
		this.userFirend = userFirend;
	}
}
