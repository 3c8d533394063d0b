/*
 * Pairs a seller member number with that seller's list of ShopMainGoodsItemInfo entries in a
 * serializable DataPacket bean. Unlike the list fields in SellerShop, this list starts as null
 * until its setter is called, so readers must check for null before iterating it.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * 商家
 *
 */
public class ShopMainGoodsInfo extends DataPacket {

	private static final long serialVersionUID = -6469565409497665737L;
	private String sellerMemberNo;
	private List<ShopMainGoodsItemInfo> shopMainGoodsItemInfo;
	public String getSellerMemberNo() {
		return sellerMemberNo;
	}
	public void setSellerMemberNo(String sellerMemberNo) {
		this.sellerMemberNo = sellerMemberNo;
	}
	public List<ShopMainGoodsItemInfo> getShopMainGoodsItemInfo() {
		return shopMainGoodsItemInfo;
	}
	public void setShopMainGoodsItemInfo(
			List<ShopMainGoodsItemInfo> shopMainGoodsItemInfo) {
		this.shopMainGoodsItemInfo = shopMainGoodsItemInfo;
	}
	
}
