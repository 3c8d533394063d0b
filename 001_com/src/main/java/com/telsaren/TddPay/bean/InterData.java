/*
 * Carries a success flag plus two type strings; the activityType text is the field checked to
 * decide a jump.
 */
package com.telsaren.TddPay.bean;

/**
 * <p>标题：InterData.java</p>
 */
public class InterData extends DataPacket {
	private static final long serialVersionUID = -1740340851677003950L;
	private Boolean success;
	private String gameType;
	private String activityType;//大转盘跳转判断字段

	/**
	 * success is a Boolean object, so it can be null as well as true or false. Unboxing a null
	 * value into a boolean throws NullPointerException.
	 */
	public Boolean getSuccess() {
		return success;
	}

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

}
