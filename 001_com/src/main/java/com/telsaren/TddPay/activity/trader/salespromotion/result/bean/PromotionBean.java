/*
 * Holds one promotion good as strings, from its ids, name, image and title to its prices, hot-sale
 * flag, shipping place and chosen specification ids. It extends DataPacket, so it can be used
 * wherever that type is accepted; every value stays text, so prices and counts must be parsed by
 * whoever reads them.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.result.bean;

import com.telsaren.TddPay.bean.DataPacket;

/**
 * 促销活动商品: one column of the promotion goods list, filled by PromotionResultSax.
 */
public class PromotionBean extends DataPacket {

	/**
	 * A fixed id keeps serialized instances readable after compatible changes to the fields.
	 */
	private static final long serialVersionUID = 1L;

	private String	goodsId;		// 商品ID
	private String	goodsName;		// 商品名称
	private String	goodsImg;		// 商品图片
	private String	goodsTitle;		// 商品标题
	private String	purchased;		// 商品数量(goodsCount)
	private String	marketPrice;	// 市场价
	private String	goodsPrice;		// 会员价(memberPrice)
	private String	typeHot;		// 热卖标识
	/**
	 * Like every price here it is kept as unparsed text, so formatting it or comparing it with
	 * marketPrice or goodsPrice is left to the caller.
	 */
	private String	specialPrice;	// 促销价
	private String	storeProvince;	// 发货省份
	private String	storeCity;		// 发货城市
	private String	gfpId;			// 商品规格ID
	/**
	 * Spelled with a capital ID, unlike gfpId above; the accessors follow this spelling,
	 * getFirValID and setFirValID, so any code that looks them up by name must use it too.
	 */
	private String	firValID;		// 第一规格值ID
	private String	secValID;		// 第二规格值ID

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}

	public String getPurchased() {
		return purchased;
	}

	public void setPurchased(String purchased) {
		this.purchased = purchased;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public void setTypeHot(String typeHot) {
		this.typeHot = typeHot;
	}

	public String getSpecialPrice() {
		return specialPrice;
	}

	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}

	public void setStoreProvince(String storeProvince) {
		this.storeProvince = storeProvince;
	}

	public void setStoreCity(String storeCity) {
		this.storeCity = storeCity;
	}

	public void setGfpId(String gfpId) {
		this.gfpId = gfpId;
	}

	public String getFirValID() {
		return firValID;
	}

	public void setFirValID(String firValID) {
		this.firValID = firValID;
	}

	public String getSecValID() {
		return secValID;
	}

	public void setSecValID(String secValID) {
		this.secValID = secValID;
	}
}
