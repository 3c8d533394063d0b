/*
 * Serializable holder for one shop row: a seller member number, a shop name, an entry flag and the
 * shop's GoodsColumn list.
 */
package com.telsaren.TddPay.bean;

import java.io.Serializable;
import java.util.List;

public class NewShopColumn implements Serializable{
	
	/**
	 * Java serialization checks this value when reading an instance back.
	 */
	private static final long serialVersionUID = 1L;
	public String getIsReceiveCoupon() {
		return isReceiveCoupon;
	}
	public void setIsReceiveCoupon(String isReceiveCoupon) {
		this.isReceiveCoupon = isReceiveCoupon;
	}
	
	private String sellerMemberNo;			
	private String shopName;//商铺的名字			
	private String isReceiveCoupon;//1:代表只有领取才可以进入商铺0：代表可以进行商铺
			
	/**
	 * Null until set, so iterate only after a null check.
	 */
	private List<GoodsColumn> goodsColumn;//商铺的每列商品
	
	
	public String getSellerMemberNo() {
		return sellerMemberNo;
	}
	public void setSellerMemberNo(String sellerMemberNo) {
		this.sellerMemberNo = sellerMemberNo;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public List<GoodsColumn> getGoodsColumn() {
		return goodsColumn;
	}
	public void setGoodsColumn(List<GoodsColumn> goodsColumn) {
		this.goodsColumn = goodsColumn;
	}
	
	
}
