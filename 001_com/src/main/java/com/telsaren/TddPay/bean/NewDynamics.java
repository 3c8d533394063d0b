/*
 * Stores a goods introduction, an image and a member price as Strings on top of ShopTrade.
 */
package com.telsaren.TddPay.bean;

/**
 * 功能描述: 好友的新动态
 */
public class NewDynamics extends ShopTrade {

	private static final long serialVersionUID = -554162175959762112L;
	/** 商品介绍*/
	private String goodsIntroduce;
	/** 商品图片*/
	private String goodsImg;
	/** 商品价格*/
	private String memberPrice;
	public String getGoodsIntroduce() {
		return goodsIntroduce;
	}
	public void setGoodsIntroduce(String goodsIntroduce) {
		this.goodsIntroduce = goodsIntroduce;
	}
	public String getGoodsImg() {
		return goodsImg;
	}
	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}
	/**
	 * The price is kept as text, so callers must parse it before doing any arithmetic.
	 */
	public String getMemberPrice() {
		return memberPrice;
	}
	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}
	

}
