/*
 * Describes one chest: its type, style and status, the owner's profile, the receiver of a gifted
 * chest, the treasure inside with its image, name and amount, voice data and evaluation counters.
 * Every field, including amounts, ages, counts and timeouts, is a String, so any parsing or
 * arithmetic happens outside this class, and a value that was never set stays null. The class only
 * stores values; lists of it sit inside FindChestsItemlifeResponse.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindChestsItemResponse {

	private String mysticalType;// 宝箱类型
	private String chestsStyleId;// 宝箱样式
	private String ordersId;// 宝箱赠送包裹订单id
	/**
	 * Member number on the treasure side, the counterpart of receiverMemberNo below; the two are
	 * independent strings and nothing here relates them.
	 */
	private String treasureMemberNo;
	private String receiverMemberNo;// 宝箱接受人SysNumber
	private String receiverMemberName;// 宝箱接受人名称
	private String receiverPhoto;// 宝箱接受人头像地址
	/**
	 * The possible states are not enumerated in this class; it stores whatever string it is given.
	 */
	private String receiveState; // 接收状态
	private String chestsId;// 宝箱id
	private String chestsTitle;// 宝箱标题
	private String treasurerName;// 宝箱主人昵称
	private String treasurePhoto;// 宝箱主人头像地址
	private String sex;// 宝箱主人性别
	private String star;// 宝箱主人星座
	/**
	 * Kept as text like the other profile fields, so an age such as "25" must be parsed before any
	 * numeric comparison.
	 */
	private String age;// 宝箱主人年龄
	private String releaseTime;// 宝箱入库时间
	private String isDream;// 是否开启梦想
	private String treasureId;// 宝物id
	private String treasureImg;// 宝物图片
	private String treasureName;// 宝物名称
	/**
	 * A String rather than a numeric type, so a value like "12.50" keeps its exact text and must
	 * be parsed before any sum or comparison.
	 */
	private String treasureMoney;// 宝物金额
	private String mood;// 宝箱心语
	private String soundSize;// 宝箱语音大小
	private String soundUrl;// 宝箱语音地址
	private String chestsStatus;// 宝箱状态
	private String treasureType;// 宝库类型
	/**
	 * Held as text with no unit fixed here; convert it before using it as a duration.
	 */
	private String adTimeout;// 广告超时时间
	private String addition;
	/**
	 * Its accessors keep the spelling evelSize, so bean property names derived from getEvelSize
	 * and setEvelSize are evelSize, not evalSize.
	 */
	private String evelSize;// 评论条数
	private String evalPhoto;// 评价照片链接
	/**
	 * Accessors are getNewEvealCount and setNewEvealCount, so the derived property name keeps the
	 * spelling newEvealCount.
	 */
	private String newEvealCount;// 新评价条数
	/**
	 * Its accessors come first in the class but behave exactly like the rest.
	 */
	private String propType;// 道具类型
	
	
	public String getPropType() {
		return propType;
	}

	public void setPropType(String propType) {
		this.propType = propType;
	}

	public String getMysticalType() {
		return mysticalType;
	}

	public void setMysticalType(String mysticalType) {
		this.mysticalType = mysticalType;
	}

	public String getChestsStyleId() {
		return chestsStyleId;
	}

	public void setChestsStyleId(String chestsStyleId) {
		this.chestsStyleId = chestsStyleId;
	}
	
	public String getOrdersId() {
		return ordersId;
	}

	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}

	public String getTreasureMemberNo() {
		return treasureMemberNo;
	}

	public void setTreasureMemberNo(String treasureMemberNo) {
		this.treasureMemberNo = treasureMemberNo;
	}

	public String getReceiverMemberNo() {
		return receiverMemberNo;
	}

	public void setReceiverMemberNo(String receiverMemberNo) {
		this.receiverMemberNo = receiverMemberNo;
	}

	public String getReceiverMemberName() {
		return receiverMemberName;
	}

	public void setReceiverMemberName(String receiverMemberName) {
		this.receiverMemberName = receiverMemberName;
	}

	public String getReceiverPhoto() {
		return receiverPhoto;
	}

	public void setReceiverPhoto(String receiverPhoto) {
		this.receiverPhoto = receiverPhoto;
	}

	public String getReceiveState() {
		return receiveState;
	}

	public void setReceiveState(String receiveState) {
		this.receiveState = receiveState;
	}

	public String getChestsId() {
		return chestsId;
	}

	public void setChestsId(String chestsId) {
		this.chestsId = chestsId;
	}

	public String getChestsTitle() {
		return chestsTitle;
	}

	public void setChestsTitle(String chestsTitle) {
		this.chestsTitle = chestsTitle;
	}

	public String getTreasurerName() {
		return treasurerName;
	}

	public void setTreasurerName(String treasurerName) {
		this.treasurerName = treasurerName;
	}

	public String getTreasurePhoto() {
		return treasurePhoto;
	}

	public void setTreasurePhoto(String treasurePhoto) {
		this.treasurePhoto = treasurePhoto;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getIsDream() {
		return isDream;
	}

	public void setIsDream(String isDream) {
		this.isDream = isDream;
	}

	public String getTreasureId() {
		return treasureId;
	}

	public void setTreasureId(String treasureId) {
		this.treasureId = treasureId;
	}

	public String getTreasureImg() {
		return treasureImg;
	}

	public void setTreasureImg(String treasureImg) {
		this.treasureImg = treasureImg;
	}

	public String getTreasureName() {
		return treasureName;
	}

	public void setTreasureName(String treasureName) {
		this.treasureName = treasureName;
	}

	public String getTreasureMoney() {
		return treasureMoney;
	}

	public void setTreasureMoney(String treasureMoney) {
		this.treasureMoney = treasureMoney;
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public String getSoundSize() {
		return soundSize;
	}

	public void setSoundSize(String soundSize) {
		this.soundSize = soundSize;
	}

	public String getSoundUrl() {
		return soundUrl;
	}

	public void setSoundUrl(String soundUrl) {
		this.soundUrl = soundUrl;
	}

	public String getChestsStatus() {
		return chestsStatus;
	}

	public void setChestsStatus(String chestsStatus) {
		this.chestsStatus = chestsStatus;
	}

	public String getTreasureType() {
		return treasureType;
	}

	public void setTreasureType(String treasureType) {
		this.treasureType = treasureType;
	}

	public String getAdTimeout() {
		return adTimeout;
	}

	public void setAdTimeout(String adTimeout) {
		this.adTimeout = adTimeout;
	}

	public String getAddition() {
		return addition;
	}

	public void setAddition(String addition) {
		this.addition = addition;
	}

	public String getEvelSize() {
		return evelSize;
	}

	public void setEvelSize(String evelSize) {
		this.evelSize = evelSize;
	}

	public String getEvalPhoto() {
		return evalPhoto;
	}

	public void setEvalPhoto(String evalPhoto) {
		this.evalPhoto = evalPhoto;
	}

	public String getNewEvealCount() {
		return newEvealCount;
	}

	public void setNewEvealCount(String newEvealCount) {
		this.newEvealCount = newEvealCount;
	}
	
	
	
	
}
