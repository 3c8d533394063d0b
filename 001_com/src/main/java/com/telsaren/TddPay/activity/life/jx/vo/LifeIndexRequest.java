/*
 * A plain bean of six string fields with getters and setters: chest type and state, two flags, and
 * a page number and size. Setters store values as given and getters return them unchanged; there
 * are no defaults, so a field that is never set stays null.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class LifeIndexRequest {

	private String chestsType;
	private String chestsState;
	private String isDream;
	private String isDefault;
	private String pageNum;
	private String pageSize;

	public String getChestsType() {
		return chestsType;
	}

	public void setChestsType(String chestsType) {
		this.chestsType = chestsType;
	}

	public String getChestsState() {
		return chestsState;
	}

	public void setChestsState(String chestsState) {
		this.chestsState = chestsState;
	}

	public String getIsDream() {
		return isDream;
	}

	public void setIsDream(String isDream) {
		this.isDream = isDream;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
