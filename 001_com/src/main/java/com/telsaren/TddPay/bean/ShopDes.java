/*
 * Describes a shop's profile as a serializable bean extending DataPacket: company and licence
 * data, images, seller and goods type, introduction, counts, phone, address and an attention flag.
 * Each of these is a String with a plain getter and setter. Several of these fields repeat ones
 * declared on SellerShop, but they are separate fields, so setting a value on one object does not
 * change the other; SellerShop keeps ShopDes objects in its shopDes list. The total count
 * accessors override inherited ones and use this class's own field.
 */
package com.telsaren.TddPay.bean;

public class ShopDes  extends DataPacket{

	
	/**
	 * Serialization identifier; keep it unchanged so stored or transmitted instances of this class
	 * still deserialize.
	 */
	private static final long serialVersionUID = -5550131574552964992L;
	private String attentionNum;
	private String companyName;
	private String busLicense;
	private String mallImg;
	private String logo;
	private String sellerType;
	private String shopName;
	private String goodsTypeName;
	private String shopIntroduce;
	private String verifyPassTime;
	/**
	 * Backs the overriding getTotalCount and setTotalCount below, so the count lives here rather
	 * than in any field the parent type may declare.
	 */
	private String totalCount;
	private String newCount;
	private String phone;
	private String makeAddress;
	private String startNumber;
	private String isAttention;
	
	
	public String getAttentionNum() {
		return attentionNum;
	}
	public void setAttentionNum(String attentionNum) {
		this.attentionNum = attentionNum;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getBusLicense() {
		return busLicense;
	}
	public void setBusLicense(String busLicense) {
		this.busLicense = busLicense;
	}
	public String getMallImg() {
		return mallImg;
	}
	public void setMallImg(String mallImg) {
		this.mallImg = mallImg;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getSellerType() {
		return sellerType;
	}
	public void setSellerType(String sellerType) {
		this.sellerType = sellerType;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getGoodsTypeName() {
		return goodsTypeName;
	}
	public void setGoodsTypeName(String goodsTypeName) {
		this.goodsTypeName = goodsTypeName;
	}
	public String getShopIntroduce() {
		return shopIntroduce;
	}
	public void setShopIntroduce(String shopIntroduce) {
		this.shopIntroduce = shopIntroduce;
	}
	public String getVerifyPassTime() {
		return verifyPassTime;
	}
	public void setVerifyPassTime(String verifyPassTime) {
		this.verifyPassTime = verifyPassTime;
	}
	/**
	 * Because these accessors override the inherited ones, code holding this object as its parent
	 * type still reads and writes this class's totalCount field.
	 */
	@Override
	public String getTotalCount() {
		return totalCount;
	}
	@Override
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public String getNewCount() {
		return newCount;
	}
	public void setNewCount(String newCount) {
		this.newCount = newCount;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getMakeAddress() {
		return makeAddress;
	}
	public void setMakeAddress(String makeAddress) {
		this.makeAddress = makeAddress;
	}
	public String getStartNumber() {
		return startNumber;
	}
	public void setStartNumber(String startNumber) {
		this.startNumber = startNumber;
	}
	public String getIsAttention() {
		return isAttention;
	}
	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}
	
	
}
