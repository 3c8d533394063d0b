/*
 * Describes one goods type as string fields: its own ID, a parent ID that links it into a
 * hierarchy, a name, an image path, a remark and child-type text. It extends ShopTrade rather than
 * DataPacket, so it also carries whatever ShopTrade declares.
 */
package com.telsaren.TddPay.bean;

/**
 * <p>
 * 标题：GoodsType.java
 * </p>
 */
public class GoodsType extends ShopTrade {
	private static final long serialVersionUID = 7545079253979879241L;
	//商品类型ID
	private String goodsTypeID;
	//父类商品类型ID
	private String fatherTypeID;
	//商品类型名
	private String goodsTypeName;
	//类型图片路径
	private String typeImg;
	//子类型
	private String sonType;
	//备注
	private String goodsTypeRemark;
	//临时字段
	private String tempColumn;
	
	/**
	 * tempColumn is a spare text slot that no logic in this class reads.
	 */
	public String getTempColumn() {
		return tempColumn;
	}

	public void setTempColumn(String tempColumn) {
		this.tempColumn = tempColumn;
	}

	public String getGoodsTypeID() {
		return goodsTypeID;
	}

	public void setGoodsTypeID(String goodsTypeID) {
		this.goodsTypeID = goodsTypeID;
	}

	/**
	 * Returns the parent ID as stored; nothing here checks that it names an existing type, and it
	 * is null when no parent was set.
	 */
	public String getFatherTypeID() {
		return fatherTypeID;
	}

	public void setFatherTypeID(String fatherTypeID) {
		this.fatherTypeID = fatherTypeID;
	}

	public String getGoodsTypeName() {
		return goodsTypeName;
	}

	public void setGoodsTypeName(String goodsTypeName) {
		this.goodsTypeName = goodsTypeName;
	}

	public String getTypeImg() {
		return typeImg;
	}

	public void setTypeImg(String typeImg) {
		this.typeImg = typeImg;
	}

	/**
	 * The child type data is one String, not a collection of GoodsType objects, so any structure
	 * inside it is up to the code that fills it.
	 */
	public String getSonType() {
		return sonType;
	}

	public void setSonType(String sonType) {
		this.sonType = sonType;
	}

	public String getGoodsTypeRemark() {
		return goodsTypeRemark;
	}

	public void setGoodsTypeRemark(String goodsTypeRemark) {
		this.goodsTypeRemark = goodsTypeRemark;
	}

}
