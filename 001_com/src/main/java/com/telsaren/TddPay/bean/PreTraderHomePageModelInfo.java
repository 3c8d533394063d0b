/*
 * Data holder for one seller home page: page-level text values plus the ordered list of page
 * modules. PreTraderIHomePageModelSax creates one of these for each "content" element. It fills
 * isAttention, goodsCount, pageBackGroud, shopName and the module list, and leaves the other
 * fields for other callers to set.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

/**
 * 商家主页
 */
public class PreTraderHomePageModelInfo extends DataPacket{
	private static final long serialVersionUID = 7086076698349332616L;
	
	/**
	 * 是否关注
	 */
	private String isAttention;
	/**
	 * 商品个数
	 */
	private String goodsCount;
	/**
	 * The shown SAX parser never sets this field, so it stays null unless a caller sets it.
	 */
	private String sellerMemberNo;
	private String shopName;
	private String pageType;
	private String pageId;
	private String pageBackGroud;
	/**
	 * Paging values are kept as text, so callers must parse them and handle null or non-numeric
	 * values themselves.
	 */
	private String pageNum;
	private String pageSize;
	private String resolution;
	
	/**
	 * Holds modules in the order the parser reached their "indexModel" end tags; it is null until
	 * a list is assigned.
	 */
	private List<PreTraderIndexModelListInfo> preTraderIndexModelListInfo;

	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public String getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}

	public String getSellerMemberNo() {
		return sellerMemberNo;
	}

	public void setSellerMemberNo(String sellerMemberNo) {
		this.sellerMemberNo = sellerMemberNo;
	}

	public List<PreTraderIndexModelListInfo> getPreTraderIndexModelListInfo() {
		return preTraderIndexModelListInfo;
	}

	/**
	 * Keeps a reference to the given list, so later changes to that list also show through the
	 * getter.
	 */
	public void setPreTraderIndexModelListInfo(
			List<PreTraderIndexModelListInfo> preTraderIndexModelListInfo) {
		this.preTraderIndexModelListInfo = preTraderIndexModelListInfo;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getPageBackGroud() {
		return pageBackGroud;
	}

	public void setPageBackGroud(String pageBackGroud) {
		this.pageBackGroud = pageBackGroud;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

}
