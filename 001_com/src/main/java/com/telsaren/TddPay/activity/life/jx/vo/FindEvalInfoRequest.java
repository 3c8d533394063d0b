/*
 * A plain bean of string fields with getters and setters, holding a chest id, two flags, and the
 * page number and size of a paged query.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class FindEvalInfoRequest {

	private String chestsId;
	private String isDream;
	private String isDefault;
	/**
	 * The page number and size are strings, like every field here, so callers format the numbers
	 * themselves.
	 */
	private String pageNum;
	private String pageSize;

	public String getChestsId() {
		return chestsId;
	}

	public void setChestsId(String chestsId) {
		this.chestsId = chestsId;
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
