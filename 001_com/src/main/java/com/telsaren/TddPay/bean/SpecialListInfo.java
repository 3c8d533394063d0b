/*
 * Holds a paged SpecialZoneInfo list with its query parameters. sellerType, searchKey, pageNum,
 * pageSize and findType are set-only strings, and the list has a getter and a setter that share
 * one reference.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class SpecialListInfo {

	private List<SpecialZoneInfo> mSpecialZoneInfoList;
	private String sellerType;
	private String searchKey;
	private String pageNum;
	private String pageSize;
	private String findType;

	/**
	 * The accessor names keep the field's m prefix (getmSpecialZoneInfoList,
	 * setmSpecialZoneInfoList), and JavaBeans introspection derives the property name from them.
	 */
	public List<SpecialZoneInfo> getmSpecialZoneInfoList() {
		return mSpecialZoneInfoList;
	}

	public void setSellerType(String sellerType) {
		this.sellerType = sellerType;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setFindType(String findType) {
		this.findType = findType;
	}

	public void setmSpecialZoneInfoList(List<SpecialZoneInfo> mSpecialZoneInfoList) {
		this.mSpecialZoneInfoList = mSpecialZoneInfoList;
	}
}
