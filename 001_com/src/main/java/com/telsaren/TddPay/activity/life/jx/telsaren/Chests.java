/*
 * Plain data holder for one key or prop price entry: six string fields, set through the full
 * constructor or the setters. No field is parsed or checked, so count and price stay exactly as
 * given.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

/**
 * 钥匙信息实体类
 * */
public class Chests 
{
	/**
	 * 钥匙索引id
	 */
	private String priceId;
	private String propId; //道具id
	private String propImgUrl; //道具图片
	private String propCount; //道具的数量
	private String propPrice; //道具的价格
	private String propType;  //道具的类型
	
	
	/**
	 * Leaves all six fields null until the setters fill them.
	 */
	public Chests(){}
	
	/**
	 * Arguments are taken in field order, with priceId first.
	 */
	public Chests(String priceId,String propId, String propImgUrl, String propCount,
			String propPrice, String propType) {
		super();
		this.priceId = priceId;
		this.propId = propId;
		this.propImgUrl = propImgUrl;
		this.propCount = propCount;
		this.propPrice = propPrice;
		this.propType = propType;
	}
	public String getPriceId() {
		return priceId;
	}


	public void setPriceId(String priceId) {
		this.priceId = priceId;
	}
	public String getPropId() {
		return propId;
	}

	public void setPropId(String propId) {
		this.propId = propId;
	}

	public String getPropImgUrl() {
		return propImgUrl;
	}

	public void setPropImgUrl(String propImgUrl) {
		this.propImgUrl = propImgUrl;
	}

	public String getPropCount() {
		return propCount;
	}

	public void setPropCount(String propCount) {
		this.propCount = propCount;
	}

	public String getPropPrice() {
		return propPrice;
	}

	public void setPropPrice(String propPrice) {
		this.propPrice = propPrice;
	}

	public String getPropType() {
		return propType;
	}

	public void setPropType(String propType) {
		this.propType = propType;
	}
}
