/*
 * Describes one merchant in the mall's merchant list together with the goods shown under it. It
 * repeats the shop header fields also found in ShopGoodsCategoryBean and adds the shop name and a
 * Y/N flag held in attentionMemberNo. It also nests a list of GoodsInfo entries for the merchant's
 * products. Every value is a plain string or list reference, set through the eighteen-argument
 * constructor or the setters, with no checks.
 */
package com.telsaren.TddPay.bean.shop;

import com.telsaren.TddPay.bean.DataPacket;

import java.util.List;

/**
 * 商城中心，商家列表对象
 */
public class ShopInfo extends DataPacket {

	/**
	 * Fixed serialization id; changing it breaks reading instances that were serialized with the
	 * old id.
	 */
	private static final long serialVersionUID = -4255661683642515253L;
	/** 账户编号 */
	private String memberNo;
	/** 商家名称 */
	private String shopName;
	/** 商家logo */
	private String shoplogoImg;
	/** 商家头图 */
	private String shopAdImg;
	/** 展示广告类型  001-广告 002-促销活动 */
	private String adImgType;
	/** 是否自营商家；Y---是 N---否 ; */
	private String selfSupport;
	/** 广告（促销活动）关联的产品ID*/
	private String adLinkGoodsId;
	/** 促销活动名称，没有则为空 */
	private String actViewTitle;
	/** 关注人数 */
	private String followCount;
	/** 是否关注 */
	private String isFollow;
	/** 是否有赠劵 */
	private String hasCoupon;
	/** 商品总数  area+product+ticket */
	private String goodsCount;
	/** 新货到店 */
	private String newGoodsCount;
	/** 促销活动 */
	private String actGoodsCount;
	/** 是否有全景相机 */
	private String hasPanorama;
	/** 全景相机URL */
	private String panoramaUrl;
	/** 该商家是否存在于圈子中，不存在为N，存在为Y */
	private String attentionMemberNo;
	/** 详情列表 */
	private List<GoodsInfo> goodsInfoList;
	
	public ShopInfo() {
		
	}

	/**
	 * Seventeen of the parameters are Strings assigned by position, so swapping two of them
	 * compiles silently. The goodsInfoList argument is stored by reference, not copied, so later
	 * changes the caller makes to that list are visible through getGoodsInfoList.
	 */
	public ShopInfo(String memberNo, String shopName, String shoplogoImg,
			String shopAdImg, String adImgType, String selfSupport,
			String adLinkGoodsId, String actViewTitle, String followCount,
			String isFollow, String hasCoupon, String goodsCount,
			String newGoodsCount, String actGoodsCount, String hasPanorama,
			String panoramaUrl, String attentionMemberNo,
			List<GoodsInfo> goodsInfoList) {
		super();
		this.memberNo = memberNo;
		this.shopName = shopName;
		this.shoplogoImg = shoplogoImg;
		this.shopAdImg = shopAdImg;
		this.adImgType = adImgType;
		this.selfSupport = selfSupport;
		this.adLinkGoodsId = adLinkGoodsId;
		this.actViewTitle = actViewTitle;
		this.followCount = followCount;
		this.isFollow = isFollow;
		this.hasCoupon = hasCoupon;
		this.goodsCount = goodsCount;
		this.newGoodsCount = newGoodsCount;
		this.actGoodsCount = actGoodsCount;
		this.hasPanorama = hasPanorama;
		this.panoramaUrl = panoramaUrl;
		this.attentionMemberNo = attentionMemberNo;
		this.goodsInfoList = goodsInfoList;
	}
	
	/**
	 * Overrides DataPacket's getter, so code holding this object as a DataPacket reads this
	 * class's memberNo field.
	 */
	@Override
	public String getMemberNo() {
		return memberNo;
	}
	/**
	 * This setter must stay overridden together with the getter; otherwise values written and read
	 * would go to different implementations.
	 */
	@Override
	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getShoplogoImg() {
		return shoplogoImg;
	}
	public void setShoplogoImg(String shoplogoImg) {
		this.shoplogoImg = shoplogoImg;
	}
	public String getShopAdImg() {
		return shopAdImg;
	}
	public void setShopAdImg(String shopAdImg) {
		this.shopAdImg = shopAdImg;
	}
	public String getAdImgType() {
		return adImgType;
	}
	public void setAdImgType(String adImgType) {
		this.adImgType = adImgType;
	}
	public String getSelfSupport() {
		return selfSupport;
	}
	public void setSelfSupport(String selfSupport) {
		this.selfSupport = selfSupport;
	}
	public String getAdLinkGoodsId() {
		return adLinkGoodsId;
	}
	public void setAdLinkGoodsId(String adLinkGoodsId) {
		this.adLinkGoodsId = adLinkGoodsId;
	}
	public String getActViewTitle() {
		return actViewTitle;
	}
	public void setActViewTitle(String actViewTitle) {
		this.actViewTitle = actViewTitle;
	}
	public String getFollowCount() {
		return followCount;
	}
	public void setFollowCount(String followCount) {
		this.followCount = followCount;
	}
	public String getIsFollow() {
		return isFollow;
	}
	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}
	public String getHasCoupon() {
		return hasCoupon;
	}
	public void setHasCoupon(String hasCoupon) {
		this.hasCoupon = hasCoupon;
	}
	/**
	 * Returns the stored text as it is, for example "12", or null if the field was never set;
	 * callers parse it themselves.
	 */
	public String getGoodsCount() {
		return goodsCount;
	}
	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}
	public String getNewGoodsCount() {
		return newGoodsCount;
	}
	public void setNewGoodsCount(String newGoodsCount) {
		this.newGoodsCount = newGoodsCount;
	}
	public String getActGoodsCount() {
		return actGoodsCount;
	}
	public void setActGoodsCount(String actGoodsCount) {
		this.actGoodsCount = actGoodsCount;
	}
	public String getHasPanorama() {
		return hasPanorama;
	}
	public void setHasPanorama(String hasPanorama) {
		this.hasPanorama = hasPanorama;
	}
	public String getPanoramaUrl() {
		return panoramaUrl;
	}
	public void setPanoramaUrl(String panoramaUrl) {
		this.panoramaUrl = panoramaUrl;
	}
	/**
	 * Returns the held list itself, or null when the object was built with the no-argument
	 * constructor and the list was never set. Callers must handle both null and an empty list.
	 */
	public List<GoodsInfo> getGoodsInfoList() {
		return goodsInfoList;
	}
	/**
	 * Keeps the caller's list reference rather than a copy; passing null removes the goods
	 * entries.
	 */
	public void setGoodsInfoList(List<GoodsInfo> goodsInfoList) {
		this.goodsInfoList = goodsInfoList;
	}
	
}
