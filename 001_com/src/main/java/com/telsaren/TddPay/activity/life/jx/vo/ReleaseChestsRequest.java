/*
 * Gathers twenty String inputs for releasing chests, each exposed through a getter and setter with
 * no validation, defaults or cross-field checks. Every value is typed as String, including counts,
 * money and 0/1 flags, so callers build and read them as text. A field left unset reads back as
 * null.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class ReleaseChestsRequest {
	
	/*
	 * batchType:单个或批量
	 * chestsTotal:藏宝数量
	 * chestsName:藏宝名称
	 * isSponsor:是否赞助(0非赞助1赞助)
	 * treasureMemberNo:藏宝人会员编号
	 * receiverMemberNo:导航用户编号
	 * isDream:true或者false
	 * chestsType:藏宝类型
	 * chestsStyleId:样式ID
	 * isSecret:解开藏宝秘密(0否1是)
	 * isPassWord:是否设定密码(0否1是)
	 * issue:藏宝主题;
	 * passWord:藏宝密码
	 *  addition:祝福内容
	 * chestsMoney:金额
	 * soundUrl:语音路径
	 * soundSize:语音长度
	 * mood:当前藏宝者心情
	 * consumType:购买支付方式
	 * makeAddressId:收货地址编号
	 */
	private String batchType;
	/**
	 * chestsTotal and chestsMoney are numeric in meaning but kept as text here. Any parsing, range
	 * check or rounding has to happen where the request is consumed.
	 */
	private String chestsTotal;
	private String chestsName;
	/**
	 * isSponsor, isSecret and isPassWord follow the documented 0/1 convention, yet nothing stops
	 * other strings. isDream uses true/false text instead, so the two flag styles must not be
	 * mixed up.
	 */
	private String isSponsor;
	private String treasureMemberNo;
	private String receiverMemberNo;
	private String isDream;
	private String chestsType;
	private String chestsStyleId;
	private String isSecret;
	/**
	 * passWord is independent of isPassWord in this class: setting one does not set, clear or
	 * check the other.
	 */
	private String isPassWord;
	private String issue;
	private String passWord;
	private String addition;
	private String chestsMoney;
	private String soundUrl;
	/**
	 * soundSize pairs with soundUrl but is a separate String, and neither setter checks that both
	 * are present.
	 */
	private String soundSize;
	private String mood;
	private String consumType;
	/**
	 * makeAddressId has the same name as the field in QueryMakeAddressResponse, but nothing in
	 * this class ties the two together or checks the value.
	 */
	private String makeAddressId;
	
	public String getBatchType() {
		return batchType;
	}
	public void setBatchType(String batchType) {
		this.batchType = batchType;
	}
	public String getChestsTotal() {
		return chestsTotal;
	}
	public void setChestsTotal(String chestsTotal) {
		this.chestsTotal = chestsTotal;
	}
	public String getChestsName() {
		return chestsName;
	}
	public void setChestsName(String chestsName) {
		this.chestsName = chestsName;
	}
	public String getIsSponsor() {
		return isSponsor;
	}
	public void setIsSponsor(String isSponsor) {
		this.isSponsor = isSponsor;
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
	public String getIsDream() {
		return isDream;
	}
	public void setIsDream(String isDream) {
		this.isDream = isDream;
	}
	public String getChestsType() {
		return chestsType;
	}
	public void setChestsType(String chestsType) {
		this.chestsType = chestsType;
	}
	public String getChestsStyleId() {
		return chestsStyleId;
	}
	public void setChestsStyleId(String chestsStyleId) {
		this.chestsStyleId = chestsStyleId;
	}
	public String getIsSecret() {
		return isSecret;
	}
	public void setIsSecret(String isSecret) {
		this.isSecret = isSecret;
	}
	public String getIsPassWord() {
		return isPassWord;
	}
	public void setIsPassWord(String isPassWord) {
		this.isPassWord = isPassWord;
	}
	public String getIssue() {
		return issue;
	}
	public void setIssue(String issue) {
		this.issue = issue;
	}
	public String getPassWord() {
		return passWord;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
	public String getAddition() {
		return addition;
	}
	public void setAddition(String addition) {
		this.addition = addition;
	}
	public String getChestsMoney() {
		return chestsMoney;
	}
	public void setChestsMoney(String chestsMoney) {
		this.chestsMoney = chestsMoney;
	}
	public String getSoundUrl() {
		return soundUrl;
	}
	public void setSoundUrl(String soundUrl) {
		this.soundUrl = soundUrl;
	}
	public String getSoundSize() {
		return soundSize;
	}
	public void setSoundSize(String soundSize) {
		this.soundSize = soundSize;
	}
	public String getMood() {
		return mood;
	}
	public void setMood(String mood) {
		this.mood = mood;
	}
	
	public String getConsumType() {
		return consumType;
	}
	public void setConsumType(String consumType) {
		this.consumType = consumType;
	}
	public String getMakeAddressId() {
		return makeAddressId;
	}
	public void setMakeAddressId(String makeAddressId) {
		this.makeAddressId = makeAddressId;
	}
	
	
	
	
	

}
