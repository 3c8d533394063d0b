/*
 * Holds one activityMessage element of an XML response, which Simple XML binds straight to the
 * fields, public and private alike, because the default type is FIELD. Every value is optional: an
 * element missing from the XML leaves its field null, and elements with no matching field are
 * skipped. The public fields carry the shop-activity id and type, state, privilege and
 * privilegeInfo, with state and privilege as "true"/"false" strings. The private fields are
 * reached through getters and setters, several with a setter only. The accessors take no part in
 * Simple XML binding, so whatever they store is what gets written if the object is serialized.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.util.Date;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * Element names come from the field names, so renaming a field such as stroeCount or fomatName1
 * changes which XML element it reads; strict = false is what lets unknown elements pass without an
 * exception.
 */
@Root(name = "activityMessage", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class ActivityMessage {

	/**
	 * 优惠信息id
	 */
	public String  shopActivityId;
	
	/**
	 * 优惠信息类型id
	 */
	public String  shopActivityType;
	
	/**
	 * 优惠信息状态  true表示设置成功，false表示设置失败
	 */
	public String  state;
	
	/**
	 * 优惠信息 ("true"表示已经设置优惠，"false"表示未设置优惠)
	 */
	public String  privilege;

	/**
	 * 优惠信息简述
	 */
	public String  privilegeInfo;

	// 旧版商品详情（SAX 解析）使用的活动字段
	private String activityTypeName;
	private String activityType;
	private String restrictionNum;
	private String activityPrice;
	private String activityNum;
	private String originalPrice;
	private String startDate;
	/**
	 * initTime, startTime and endTime are Date fields, unlike the startDate and endDate strings,
	 * so Simple XML converts their text with its own date transform instead of keeping it as
	 * written.
	 */
	private Date initTime;
	private String saveMoney;
	private String banner;
	private String discount;
	private String activityName;
	private Date startTime;
	private String endDate;
	private Date endTime;
	private String serverDate;
	private String gfpId;
	private String sales;
	private String cloudImgUrl;
	private String activityRange;
	private String memberprice;
	private String specialPrice;
	private String firValID;
	private String secValID;
	private String tariff;
	private String stroeCount;
	private String fomatName1;
	private String fomatName2;
	private String goodsGfpId;
	private String hasValue1;
	private String hasValue2;
	private String icon1;
	private String icon2;
	private String icon3;
	private String isHaveprivilege;

	public String getShopActivityType() {
		return shopActivityType;
	}

	public void setShopActivityType(String shopActivityType) {
		this.shopActivityType = shopActivityType;
	}

	/**
	 * privilege is text as well; comparing with "true".equals(privilege) treats a null from a
	 * missing element as not set instead of throwing.
	 */
	public String getPrivilege() {
		return privilege;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}

	public String getShopActivityId() {
		return shopActivityId;
	}

	public void setShopActivityId(String shopActivityId) {
		this.shopActivityId = shopActivityId;
	}

	public String getActivityTypeName() {
		return activityTypeName;
	}

	public void setActivityTypeName(String activityTypeName) {
		this.activityTypeName = activityTypeName;
	}

	public String getPrivilegeInfo() {
		return privilegeInfo;
	}

	public void setPrivilegeInfo(String privilegeInfo) {
		this.privilegeInfo = privilegeInfo;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getRestrictionNum() {
		return restrictionNum;
	}

	public void setRestrictionNum(String restrictionNum) {
		this.restrictionNum = restrictionNum;
	}

	/**
	 * Returns the raw text, not a boolean: the value is "true" or "false", so callers compare
	 * strings, and an absent element gives null.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getActivityPrice() {
		return activityPrice;
	}

	public void setActivityPrice(String activityPrice) {
		this.activityPrice = activityPrice;
	}

	public String getActivityNum() {
		return activityNum;
	}

	public void setActivityNum(String activityNum) {
		this.activityNum = activityNum;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * Hands back the stored Date object itself, so a caller that changes it also changes this
	 * bean's value.
	 */
	public Date getInitTime() {
		return initTime;
	}

	public void setInitTime(Date initTime) {
		this.initTime = initTime;
	}

	public String getSaveMoney() {
		return saveMoney;
	}

	public void setSaveMoney(String saveMoney) {
		this.saveMoney = saveMoney;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	/**
	 * setActivityName, like the setters from setEndDate down to setIsHaveprivilege, has no
	 * matching getter in this class; the stored value is still reached by Simple XML through the
	 * field.
	 */
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setServerDate(String serverDate) {
		this.serverDate = serverDate;
	}

	public void setGfpId(String gfpId) {
		this.gfpId = gfpId;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public void setCloudImgUrl(String cloudImgUrl) {
		this.cloudImgUrl = cloudImgUrl;
	}

	public void setActivityRange(String activityRange) {
		this.activityRange = activityRange;
	}

	public void setMemberprice(String memberprice) {
		this.memberprice = memberprice;
	}

	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}

	public void setFirValID(String firValID) {
		this.firValID = firValID;
	}

	public void setSecValID(String secValID) {
		this.secValID = secValID;
	}

	public void setTariff(String tariff) {
		this.tariff = tariff;
	}

	public void setStroeCount(String stroeCount) {
		this.stroeCount = stroeCount;
	}

	public void setFomatName1(String fomatName1) {
		this.fomatName1 = fomatName1;
	}

	public void setFomatName2(String fomatName2) {
		this.fomatName2 = fomatName2;
	}

	public void setGoodsGfpId(String goodsGfpId) {
		this.goodsGfpId = goodsGfpId;
	}

	public void setHasValue1(String hasValue1) {
		this.hasValue1 = hasValue1;
	}

	public void setHasValue2(String hasValue2) {
		this.hasValue2 = hasValue2;
	}

	public void setIcon1(String icon1) {
		this.icon1 = icon1;
	}

	public void setIcon2(String icon2) {
		this.icon2 = icon2;
	}

	public void setIcon3(String icon3) {
		this.icon3 = icon3;
	}

	public void setIsHaveprivilege(String isHaveprivilege) {
		this.isHaveprivilege = isHaveprivilege;
	}
}
