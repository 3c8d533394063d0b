/*
 * Holds one shop activity record that extends DataPacket. It carries the activity's type id and
 * type, its range, a privilege flag with the privilege text, and a list of ActFps entries. It can
 * be built empty and filled through setters, or filled at once through the six-argument
 * constructor. It adds no logic beyond storing and returning its fields.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class ActivityInfo extends DataPacket{

	/**
	 * Fixed at 1; changing it makes earlier serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private String shopActivityTypeId;
	private String activityRange;
	private String shopActivityType;
	private String isHavePrivilege;
	private String privilegeInfo;
	
	private List<ActFps> actFpsList;

	public ActivityInfo() {
		super();
	}

	/**
	 * Stores each argument exactly as given, with no checks, so any field may be null.
	 */
	public ActivityInfo(String shopActivityTypeId, String activityRange,
			String shopActivityType, String isHavePrivilege,
			String privilegeInfo, List<ActFps> actFpsList) {
		super();
		this.shopActivityTypeId = shopActivityTypeId;
		this.activityRange = activityRange;
		this.shopActivityType = shopActivityType;
		this.isHavePrivilege = isHavePrivilege;
		this.privilegeInfo = privilegeInfo;
		this.actFpsList = actFpsList;
	}

	public String getShopActivityTypeId() {
		return shopActivityTypeId;
	}

	public void setShopActivityTypeId(String shopActivityTypeId) {
		this.shopActivityTypeId = shopActivityTypeId;
	}

	public String getActivityRange() {
		return activityRange;
	}

	public void setActivityRange(String activityRange) {
		this.activityRange = activityRange;
	}

	public String getShopActivityType() {
		return shopActivityType;
	}

	public void setShopActivityType(String shopActivityType) {
		this.shopActivityType = shopActivityType;
	}

	/**
	 * The privilege flag is a String, not a boolean, so callers must compare its text.
	 */
	public String getIsHavePrivilege() {
		return isHavePrivilege;
	}

	public void setIsHavePrivilege(String isHavePrivilege) {
		this.isHavePrivilege = isHavePrivilege;
	}

	public String getPrivilegeInfo() {
		return privilegeInfo;
	}

	public void setPrivilegeInfo(String privilegeInfo) {
		this.privilegeInfo = privilegeInfo;
	}

	/**
	 * Returns the stored list itself, which is null unless set, so changes made through it change
	 * this object.
	 */
	public List<ActFps> getActFpsList() {
		return actFpsList;
	}

	public void setActFpsList(List<ActFps> actFpsList) {
		this.actFpsList = actFpsList;
	}


}
