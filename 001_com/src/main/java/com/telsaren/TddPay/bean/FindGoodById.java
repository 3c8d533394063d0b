/*
 * Holds the query values for a goods lookup: a category id, a full condition code, paging values
 * and a seller number.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;

/**
 * 查找商品使用的bean
 */
public class FindGoodById implements Serializable {
	/**
	 * Serializable is declared directly here, so this fixed id is what Java checks when reading
	 * stored instances.
	 */
	private static final long serialVersionUID = 1L;
	private String       customTypeId; // N 条件1  类目id，所有参数不能同时为空 例如 所有参数不能同时为空 例如 152041
	private String       conditionCode;// N 条件1  完整条件码，所有参数不能同时为空 例如  所有参数不能同时为空  例如 152041
	/**
	 * Paging values are strings stored without bounds or parsing; this class does not enforce the
	 * required or not-empty rules noted beside the fields.
	 */
	private String       pageNum;		// Y						  
	private String       pageSize;		// Y	05
	
	private String sellerMemberNo; //卖家编号
	public String getCustomTypeId() {
		return customTypeId;
	}
	public void setCustomTypeId(String customTypeId) {
		this.customTypeId = customTypeId;
	}
	public String getConditionCode() {
		return conditionCode;
	}
	public void setConditionCode(String conditionCode) {
		this.conditionCode = conditionCode;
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
	public String getSellerMemberNo()
	{
		return sellerMemberNo;
	}
	public void setSellerMemberNo(String sellerMemberNo)
	{
		this.sellerMemberNo = sellerMemberNo;
	}
}
