/*
 * Holds one entry of the list carried by FindCrcResponse: an id, a chests id, a page number, a crc
 * code and an update flag, all kept as strings with plain getters and setters and no checks.
 */
package com.telsaren.TddPay.activity.life.jx.model;

public class CrcModel {
	
	private String id;
	
	private String chestsId;
	
	private String pageNum;
	
	private String crcCode;
	
	/**
	 * Kept as a String, not a boolean, so readers compare text; it stays null until set.
	 */
	private String isNeedToUpdate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChestsId() {
		return chestsId;
	}

	public void setChestsId(String chestsId) {
		this.chestsId = chestsId;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getCrcCode() {
		return crcCode;
	}

	public void setCrcCode(String crcCode) {
		this.crcCode = crcCode;
	}

	public String getIsNeedToUpdate() {
		return isNeedToUpdate;
	}

	public void setIsNeedToUpdate(String isNeedToUpdate) {
		this.isNeedToUpdate = isNeedToUpdate;
	}
	

}
