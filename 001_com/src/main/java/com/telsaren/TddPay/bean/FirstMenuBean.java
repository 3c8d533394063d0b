/*
 * Top-level category entry on top of DataPacket, with ids, name, remark and image plus a list of
 * second-level TwoMenuBean entries, forming a two-level category tree in memory.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * 一级分类实体类
 */

public class FirstMenuBean extends DataPacket {

	private static final long serialVersionUID = 8313020869060588407L;
	/**
	 * Parent id kept beside goodsTypeID; nothing here checks that it matches another entry.
	 */
	private String fatherTypeID;
	private String goodsTypeID;
	private String goodsTypeName;
	private String goodsTypeRemark;
	private String typeImg;
	/**
	 * Null until set; the getter returns the stored list itself, so callers that add to it change
	 * this bean.
	 */
	private List<TwoMenuBean> twoMenuList;

	public String getFatherTypeID() {
		return fatherTypeID;
	}

	public void setFatherTypeID(String fatherTypeID) {
		this.fatherTypeID = fatherTypeID;
	}

	public String getGoodsTypeID() {
		return goodsTypeID;
	}

	public void setGoodsTypeID(String goodsTypeID) {
		this.goodsTypeID = goodsTypeID;
	}

	public String getGoodsTypeName() {
		return goodsTypeName;
	}

	public void setGoodsTypeName(String goodsTypeName) {
		this.goodsTypeName = goodsTypeName;
	}

	public String getGoodsTypeRemark() {
		return goodsTypeRemark;
	}

	public void setGoodsTypeRemark(String goodsTypeRemark) {
		this.goodsTypeRemark = goodsTypeRemark;
	}

	public String getTypeImg() {
		return typeImg;
	}

	public void setTypeImg(String typeImg) {
		this.typeImg = typeImg;
	}

	public List<TwoMenuBean> getTwoMenuList() {
		return twoMenuList;
	}

	public void setTwoMenuList(List<TwoMenuBean> twoMenuList) {
		this.twoMenuList = twoMenuList;
	}

}
