/*
 * Holds a goods category row: id, parent id, name, remark, column type, image and a temporary
 * column, all as strings. Categories form a tree when fatherTypeID is set to another category's
 * goodsTypeID.
 */
package com.telsaren.TddPay.bean;

/**
 * @Description:商品分类实体 T_GOOD_TYPE(6411)
 */

public class Category extends DataPacket {
	private static final long serialVersionUID = -5562540716769656958L;

	// 类别ID
	private String goodsTypeID;

	// 父级类别ID
	private String fatherTypeID;

	// 类别名称
	private String goodsTypeName;

	// 类别备注
	private String goodsTypeRemark;

	// 栏目 1 代表平台 2代表商户
	private String cateType;
	// 类别图片
	private String typeImg;
	// 临时栏目,初始化为0
	private String tempColumn;

	public String getCateType() {
		return cateType;
	}

	public void setCateType(String cateType) {
		this.cateType = cateType;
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

	public String getTempColumn() {
		return tempColumn;
	}

	public void setTempColumn(String tempColumn) {
		this.tempColumn = tempColumn;
	}

	public String getFatherTypeID() {
		return fatherTypeID;
	}

	public void setFatherTypeID(String fatherTypeID) {
		this.fatherTypeID = fatherTypeID;
	}

	/**
	 * Static accessor that returns the serialization constant; it is not tied to any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
