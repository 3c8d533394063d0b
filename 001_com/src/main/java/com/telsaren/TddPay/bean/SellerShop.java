/*
 * Holds the data for one seller's shop page as a plain bean. It extends ShopTrade, so it carries
 * that class's trade and paging fields alongside its own shop profile strings and six lists of
 * related beans. Every field is read and written only through its getter and setter pair, with no
 * checks or conversion. Counts and times are kept as strings. Each list field starts as an empty
 * ArrayList, so a new instance returns empty lists rather than null until a setter replaces them.
 */
package com.telsaren.TddPay.bean;

import java.util.ArrayList;
import java.util.List;

public class SellerShop extends ShopTrade {
	

	/**
	 * Fixed identifier for Java serialization. Changing it makes data serialized under the old
	 * value fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 4304366251431257173L;
	private String qrCodePath;
	private String logo;
	private String shopName;
	private String sellerType;
	private String mallImg;
	private String shopIntroduce;
	private String verifyPassTime;
	/**
	 * Numeric-looking values such as startNumber and newCount are kept as text, so callers parse
	 * them themselves; the bean does no numeric check.
	 */
	private String startNumber;
	private String goodsTypeName;
	private String sellerMemberNo;
	private String newCount;
	private String goodsType;
	private String makeAddress;
	private String attentionMemberNo;
	/**
	 * The attention flag is a String rather than a boolean, so any value, including null, is
	 * stored exactly as given.
	 */
	private String isAttention;
	
	/**
	 * The six lists are created eagerly so callers can add to them straight away. Each setter
	 * stores the caller's list object itself, so later changes to that list show through this
	 * bean, and passing null makes the matching getter return null.
	 */
	private List<GoodsDetails>goodsDetails=new ArrayList<GoodsDetails>();
    private List<ShopDes>shopDes=new ArrayList<ShopDes>();
    private List<Guarantee>guarantees=new ArrayList<Guarantee>();
    private List<IndexModel>indexModels = new ArrayList<IndexModel>();
    private List<NewGoods>newGoods = new ArrayList<NewGoods>();
    private List<TwoColumnList>twoColumnLists=new ArrayList<TwoColumnList>();
	
	
	
	
	public String getQrCodePath() {
		return qrCodePath;
	}
	public void setQrCodePath(String qrCodePath) {
		this.qrCodePath = qrCodePath;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getSellerType() {
		return sellerType;
	}
	public void setSellerType(String sellerType) {
		this.sellerType = sellerType;
	}
	public String getMallImg() {
		return mallImg;
	}
	public void setMallImg(String mallImg) {
		this.mallImg = mallImg;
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
	public String getStartNumber() {
		return startNumber;
	}
	public void setStartNumber(String startNumber) {
		this.startNumber = startNumber;
	}
	public String getGoodsTypeName() {
		return goodsTypeName;
	}
	public void setGoodsTypeName(String goodsTypeName) {
		this.goodsTypeName = goodsTypeName;
	}
	public String getSellerMemberNo() {
		return sellerMemberNo;
	}
	public void setSellerMemberNo(String sellerMemberNo) {
		this.sellerMemberNo = sellerMemberNo;
	}
	public String getNewCount() {
		return newCount;
	}
	public void setNewCount(String newCount) {
		this.newCount = newCount;
	}
	public String getGoodsType() {
		return goodsType;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	public String getMakeAddress() {
		return makeAddress;
	}
	public void setMakeAddress(String makeAddress) {
		this.makeAddress = makeAddress;
	}
	public String getAttentionMemberNo() {
		return attentionMemberNo;
	}
	public void setAttentionMemberNo(String attentionMemberNo) {
		this.attentionMemberNo = attentionMemberNo;
	}
	public String getIsAttention() {
		return isAttention;
	}
	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}
	/**
	 * Returns the list the bean holds, not a copy, so adding or removing entries through the
	 * result changes the bean's content.
	 */
	public List<GoodsDetails> getGoodsDetails() {
		return goodsDetails;
	}
	public void setGoodsDetails(List<GoodsDetails> goodsDetails) {
		this.goodsDetails = goodsDetails;
	}
	public List<ShopDes> getShopDes() {
		return shopDes;
	}
	public void setShopDes(List<ShopDes> shopDes) {
		this.shopDes = shopDes;
	}
	public List<IndexModel> getIndexModels() {
		return indexModels;
	}
	public void setIndexModels(List<IndexModel> indexModels) {
		this.indexModels = indexModels;
	}
	public List<NewGoods> getNewGoods() {
		return newGoods;
	}
	public void setNewGoods(List<NewGoods> newGoods) {
		this.newGoods = newGoods;
	}
	public List<Guarantee> getGuarantees() {
		return guarantees;
	}
	public void setGuarantees(List<Guarantee> guarantees) {
		this.guarantees = guarantees;
	}
	public List<TwoColumnList> getTwoColumnLists() {
		return twoColumnLists;
	}
	public void setTwoColumnLists(List<TwoColumnList> twoColumnLists) {
		this.twoColumnLists = twoColumnLists;
	}


}
