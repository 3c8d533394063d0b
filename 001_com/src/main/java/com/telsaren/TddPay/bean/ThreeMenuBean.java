/*
 * Holds one goods category entry as a DataPacket: its own id, name, remark and image. It also
 * holds fatherTypeID, the id of the parent category it sits under. All five values are strings
 * read and written through plain accessors, with no validation.
 */
package com.telsaren.TddPay.bean;

public class ThreeMenuBean extends DataPacket{

	private static final long serialVersionUID = -288819117913668856L;

	/**
	 * These accessors appear above the fields they use, and declaration order has no effect on
	 * behaviour.
	 */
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
	
	/**
	 * 大类别ID
	 */
	private String fatherTypeID;
	/**
	 * 商品类别ID
	 */
	private String goodsTypeID;
	/**
	 * 商品类别名称
	 */
	private String goodsTypeName;
	/**
	 * 商品类别描述
	 */
	private String goodsTypeRemark;
	/**
	 * 图片
	 */
	private String typeImg;

}
