/*
 * Holds one goods line together with its cart id: goods ids, image and name, byCount, prices, two
 * specification name/value slots, delivery and tax fields, purchase limits, freight and a list of
 * activity entries. Every value is text except the activity list, and the class never parses or
 * checks anything. Instances come either from the empty constructor plus setters or from the
 * all-fields constructor, which GoodsColumnInfo calls to copy an existing line.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsColumn implements Serializable
{

	/**
	 * Explicit serialization version; Java compares it when reading a stored instance back, so
	 * changing it makes earlier serialized forms unreadable.
	 */
	private static final long	serialVersionUID	= 1L;
	
	private String				cartId;
	private String				gfpID;
	private String				goodsId;
	private String				goodsImg;
	private String				isHavegfpImg;
	private String				goodsName;
	/**
	 * byCount is kept as text; any arithmetic on it needs parsing and a rule for null or
	 * non-numeric input.
	 */
	private String				byCount;
	private String				typeHot;
	/**
	 * specialPrice and price are stored side by side; nothing in this class decides which one
	 * applies to the line.
	 */
	private String				specialPrice;
	private String				accessoryId;
	private String				giftId;
	private String				giftName;
	private String				price;
	private String				formatName;
	/**
	 * formatName/hasValue and formatNameTwo/hasValueTwo form two separate slots; each is set and
	 * read on its own, and either may stay null.
	 */
	private String				hasValue;
	private String				formatNameTwo;
	private String				hasValueTwo;
	/**
	 * fiOne, hvOne, fiTwo and hvTwo are independent text fields; no link to the slots above is
	 * enforced here.
	 */
	private String				fiOne;
	private String				hvOne;
	private String				fiTwo;
	private String				hvTwo;
	private String				goodsTpye;
	/**
	 * Holds the delivery code as text; the setter stores any string, so a value outside the codes
	 * listed on the getter passes through unchanged.
	 */
	private String				delievryWay;
	private String				tariff;
	private String				supplierType;
	/**
	 * restrictionNum and actionRestrictionNum are separate limits, and neither is checked against
	 * byCount in this class.
	 */
	private String				restrictionNum;
	private String				actionRestrictionNum;         // 用于活动订单的限制购买数量
	private String				freight;
	private String				expressType;
	/**
	 * Serializing this object also serializes this list and its elements, so each must be
	 * Serializable or writing fails with NotSerializableException.
	 */
	private List<ActivityInfo>	activityInfoList;
	
	/**
	 * Leaves every field null; callers fill what they need through setters.
	 */
	public GoodsColumn()
	{
		super();
	}
	
	/**
	 * Takes every field except isHavegfpImg, which stays null until setIsHavegfpImg runs. All 28
	 * text parameters share one type, so a swapped pair still compiles; keep this order aligned
	 * with the copying call in GoodsColumnInfo.
	 */
	public GoodsColumn(String cartId, String gfpID, String goodsId, String goodsImg, String goodsName, String byCount, String typeHot, String specialPrice, String accessoryId, String giftId, String giftName, String price, String formatName, String hasValue, String formatNameTwo, String hasValueTwo, String fiOne, String hvOne, String fiTwo, String hvTwo, String goodsTpye, String delievryWay, String tariff, String supplierType, String restrictionNum, String actionRestrictionNum, String freight, String expressType, List<ActivityInfo> activityInfoList)
	{
		super();
		this.cartId = cartId;
		this.gfpID = gfpID;
		this.goodsId = goodsId;
		this.goodsImg = goodsImg;
		this.goodsName = goodsName;
		this.byCount = byCount;
		this.typeHot = typeHot;
		this.specialPrice = specialPrice;
		this.accessoryId = accessoryId;
		this.giftId = giftId;
		this.giftName = giftName;
		this.price = price;
		this.formatName = formatName;
		this.hasValue = hasValue;
		this.formatNameTwo = formatNameTwo;
		this.hasValueTwo = hasValueTwo;
		this.fiOne = fiOne;
		this.hvOne = hvOne;
		this.fiTwo = fiTwo;
		this.hvTwo = hvTwo;
		this.goodsTpye = goodsTpye;
		this.delievryWay = delievryWay;
		this.tariff = tariff;
		this.supplierType = supplierType;
		this.restrictionNum = restrictionNum;
		this.actionRestrictionNum = actionRestrictionNum;
		this.freight = freight;
		this.expressType = expressType;
		// Stored by reference, so a line built from another GoodsColumn shares that line's
		// activity list.
		this.activityInfoList = activityInfoList;
	}
	
	public String getSupplierType()
	{
		return supplierType;
	}
	
	public void setSupplierType(String supplierType)
	{
		this.supplierType = supplierType;
	}
	
	public String getFiOne()
	{
		return fiOne;
	}
	
	public void setFiOne(String fiOne)
	{
		this.fiOne = fiOne;
	}
	
	public String getHvOne()
	{
		return hvOne;
	}
	
	public void setHvOne(String hvOne)
	{
		this.hvOne = hvOne;
	}
	
	public String getFiTwo()
	{
		return fiTwo;
	}
	
	public void setFiTwo(String fiTwo)
	{
		this.fiTwo = fiTwo;
	}
	
	public String getHvTwo()
	{
		return hvTwo;
	}
	
	public void setHvTwo(String hvTwo)
	{
		this.hvTwo = hvTwo;
	}
	
	public String getFormatName()
	{
		return formatName;
	}
	
	public void setFormatName(String formatName)
	{
		this.formatName = formatName;
	}
	
	public String getHasValue()
	{
		return hasValue;
	}
	
	public void setHasValue(String hasValue)
	{
		this.hasValue = hasValue;
	}
	
	public String getFormatNameTwo()
	{
		return formatNameTwo;
	}
	
	public void setFormatNameTwo(String formatNameTwo)
	{
		this.formatNameTwo = formatNameTwo;
	}
	
	public String getHasValueTwo()
	{
		return hasValueTwo;
	}
	
	public void setHasValueTwo(String hasValueTwo)
	{
		this.hasValueTwo = hasValueTwo;
	}
	
	public String getPrice()
	{
		return price;
	}
	
	public void setPrice(String price)
	{
		this.price = price;
	}
	
	public String getCartId()
	{
		return cartId;
	}
	
	public void setCartId(String cartId)
	{
		this.cartId = cartId;
	}
	
	public String getGfpID()
	{
		return gfpID;
	}
	
	public void setGfpID(String gfpID)
	{
		this.gfpID = gfpID;
	}
	
	public String getGoodsId()
	{
		return goodsId;
	}
	
	public void setGoodsId(String goodsId)
	{
		this.goodsId = goodsId;
	}
	
	public String getGoodsImg()
	{
		return goodsImg;
	}
	
	public void setGoodsImg(String goodsImg)
	{
		this.goodsImg = goodsImg;
	}
	
	public String getIsHavegfpImg()
	{
		return isHavegfpImg;
	}
	
	public void setIsHavegfpImg(String isHavegfpImg)
	{
		this.isHavegfpImg = isHavegfpImg;
	}
	
	public String getGoodsName()
	{
		return goodsName;
	}
	
	public void setGoodsName(String goodsName)
	{
		this.goodsName = goodsName;
	}
	
	public String getByCount()
	{
		return byCount;
	}
	
	public void setByCount(String byCount)
	{
		this.byCount = byCount;
	}
	
	public String getTypeHot()
	{
		return typeHot;
	}
	
	public void setTypeHot(String typeHot)
	{
		this.typeHot = typeHot;
	}
	
	public String getSpecialPrice()
	{
		return specialPrice;
	}
	
	public void setSpecialPrice(String specialPrice)
	{
		this.specialPrice = specialPrice;
	}
	
	public String getAccessoryId()
	{
		return accessoryId;
	}
	
	public void setAccessoryId(String accessoryId)
	{
		this.accessoryId = accessoryId;
	}
	
	public String getGiftId()
	{
		return giftId;
	}
	
	public void setGiftId(String giftId)
	{
		this.giftId = giftId;
	}
	
	public String getGiftName()
	{
		return giftName;
	}
	
	public void setGiftName(String giftName)
	{
		this.giftName = giftName;
	}
	
	public String getRestrictionNum()
	{
		return restrictionNum;
	}
	
	public void setRestrictionNum(String restrictionNum)
	{
		this.restrictionNum = restrictionNum;
	}
	
	public String getFreight()
	{
		return freight;
	}
	
	public void setFreight(String freight)
	{
		this.freight = freight;
	}
	
	public String getExpressType()
	{
		return expressType;
	}
	
	public void setExpressType(String expressType)
	{
		this.expressType = expressType;
	}
	
	public List<ActivityInfo> getActivityInfoList()
	{
		return activityInfoList;
	}
	
	/**
	 * Replaces the reference; later changes made to the passed list show through this object.
	 */
	public void setActivityInfoList(List<ActivityInfo> activityInfoList)
	{
		this.activityInfoList = activityInfoList;
	}
	
	public String getGoodsTpye()
	{
		return goodsTpye;
	}
	
	public void setGoodsTpye(String goodsTpye)
	{
		this.goodsTpye = goodsTpye;
	}
	
	/**
	 * 0：普通直邮，1：自贸区，2：跨境电商，3：包税
	 * 
	 * @return
	 */
	public String getDelievryWay()
	{
		return delievryWay;
	}
	
	/**
	 * 0：普通直邮，1：自贸区，2：跨境电商，3：包税
	 * 
	 * @param delievryWay
	 */
	public void setDelievryWay(String delievryWay)
	{
		this.delievryWay = delievryWay;
	}
	
	public String getTariff()
	{
		return tariff;
	}
	
	public void setTariff(String tariff)
	{
		this.tariff = tariff;
	}
	
	public String getActionRestrictionNum()
	{
		return actionRestrictionNum;
	}
	
	public void setActionRestrictionNum(String actionRestrictionNum)
	{
		this.actionRestrictionNum = actionRestrictionNum;
	}
	
}
