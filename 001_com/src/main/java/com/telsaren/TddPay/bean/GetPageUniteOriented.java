/*
 * Carries one page's description for display: page identifiers, a size, several flags, a seller
 * member number and a list of column entries, all held as text except the list. Each getter hands
 * back the stored field and each setter overwrites it, with no check or default, so an unset field
 * reads back as null.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class GetPageUniteOriented extends DataPacket{

	private static final long serialVersionUID = 496416541935077179L;
	
	//获取页面信息--地球模型
	private String pageId;
	private String pageType;
	private String floatId;
	/**
	 * Kept as text, so a caller needing a number must parse it and decide how to treat null or
	 * non-numeric input.
	 */
	private String size;
	/**
	 * Stored and returned by reference, so changing the list obtained from getColumn changes this
	 * object's content as well.
	 */
	private List<GetPageUniteOrientedColumn> column;
	private String floatName;
	private String isSell;
	private String jumpType;
	private String upOrDown;
	private String sellMemberNo;
	
	public String getPageId() {
		return pageId;
	}
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
	public String getPageType() {
		return pageType;
	}
	public void setPageType(String pageType) {
		this.pageType = pageType;
	}
	public String getFloatId() {
		return floatId;
	}
	public void setFloatId(String floatId) {
		this.floatId = floatId;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getFloatName() {
		return floatName;
	}
	public void setFloatName(String floatName) {
		this.floatName = floatName;
	}
	public String getIsSell() {
		return isSell;
	}
	public void setIsSell(String isSell) {
		this.isSell = isSell;
	}
	public String getJumpType() {
		return jumpType;
	}
	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}
	public String getUpOrDown() {
		return upOrDown;
	}
	public void setUpOrDown(String upOrDown) {
		this.upOrDown = upOrDown;
	}
	public List<GetPageUniteOrientedColumn> getColumn() {
		return column;
	}
	public void setColumn(List<GetPageUniteOrientedColumn> column) {
		this.column = column;
	}
	public String getSellMemberNo() {
		return sellMemberNo;
	}
	public void setSellMemberNo(String sellMemberNo) {
		this.sellMemberNo = sellMemberNo;
	}
	
}
