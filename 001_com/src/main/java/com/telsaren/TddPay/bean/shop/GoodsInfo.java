/*
 * Holds one product entry from a merchant's goods list: its goods id, serial id, header image,
 * member price and privilege price, all kept as strings. It extends DataPacket. Values come in
 * through the five-argument constructor, or through the setters after the no-argument constructor.
 * Nothing is validated or converted, so nulls and any text are stored as given.
 */
package com.telsaren.TddPay.bean.shop;

import com.telsaren.TddPay.bean.DataPacket;

/**
 * 商城中心，某一商家商品列表，单个商品对象
 */
public class GoodsInfo extends DataPacket {

	private static final long serialVersionUID = -8836762137069495119L;
	/** 商品ID */
	private String goodsId;
	/** 商品流水号 */
	private String gfpId;
	/** 商品头图 */
	private String adGoodsImg;
	/** 会员购 */
	private String memberPrice;
	/** 特权购 */
	private String specialPrice;

	public GoodsInfo() {

	}

	/**
	 * Arguments are assigned in the order shown. memberPrice and specialPrice are both Strings, so
	 * a call that swaps them still compiles and silently stores each price in the other's field.
	 */
	public GoodsInfo(String goodsId, String gfpId, String adGoodsImg,
			String memberPrice, String specialPrice) {
		super();
		this.goodsId = goodsId;
		this.gfpId = gfpId;
		this.adGoodsImg = adGoodsImg;
		this.memberPrice = memberPrice;
		this.specialPrice = specialPrice;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGfpId() {
		return gfpId;
	}

	public void setGfpId(String gfpId) {
		this.gfpId = gfpId;
	}

	public String getAdGoodsImg() {
		return adGoodsImg;
	}

	public void setAdGoodsImg(String adGoodsImg) {
		this.adGoodsImg = adGoodsImg;
	}

	public String getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	public String getSpecialPrice() {
		return specialPrice;
	}

	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}

}
