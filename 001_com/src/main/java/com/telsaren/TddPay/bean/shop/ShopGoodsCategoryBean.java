/*
 * Carries one shop's category header data as strings: logo and header images, advert or promotion
 * settings, follow and coupon flags, goods counters and panorama details. It extends DataPacket
 * and overrides the parent's memberNo accessors. Values arrive through the fifteen-argument
 * constructor or the setters and are stored without validation or conversion.
 */
package com.telsaren.TddPay.bean.shop;

import com.telsaren.TddPay.bean.DataPacket;

/**
 * 商铺分类子对象
 */
public class ShopGoodsCategoryBean extends DataPacket {

	/**
	 * Fixed serialization id; changing it makes objects serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -6811400585827016030L;

	/** 商家账户 */
	private  String memberNo;
	/** 商家LOGO */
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
	/** 是否有赠券 Y----有，N 无*/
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

	public ShopGoodsCategoryBean() {
	}


	/**
	 * All fifteen parameters are Strings and are assigned positionally, so the compiler cannot
	 * catch a misordered call. For example, passing isFollow in the followCount slot stores the
	 * flag as the follower count without any error.
	 */
	public ShopGoodsCategoryBean(String memberNo, String shoplogoImg, String shopAdImg, String adImgType, String selfSupport, String adLinkGoodsId, String actViewTitle,
			String followCount, String isFollow, String hasCoupon, String goodsCount, String newGoodsCount, String actGoodsCount, String hasPanorama,
			String panoramaUrl) {
		super();
		this.memberNo = memberNo;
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
	}

	/**
	 * The getter is declared in DataPacket and overridden here. Any code that holds this object as
	 * a DataPacket therefore reads this class's memberNo field rather than the parent's
	 * implementation.
	 */
	@Override
	public String getMemberNo() {
		return memberNo;
	}

	/**
	 * The setter is overridden together with the getter. If only one of the pair were overridden,
	 * a value written through one implementation would not be seen by the other.
	 */
	@Override
	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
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

	/**
	 * Any string is accepted; values other than the documented type codes are stored unchanged.
	 */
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

	public String getGoodsCount() {
		return goodsCount;
	}

	/**
	 * The count is stored as text with no check that it is numeric or that it matches the sum of
	 * its parts, so callers must parse and validate it themselves.
	 */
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

}
