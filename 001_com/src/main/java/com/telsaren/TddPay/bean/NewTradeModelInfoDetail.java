/*
 * Holds one entry's display and link data as plain strings, each in its own private field with no
 * checking, conversion or default, so every field starts as null until set. Callers fill it
 * through setters and read it back through getters; nine fields have both, while four are
 * set-only.
 */
package com.telsaren.TddPay.bean;

/**
 * Instances appear as elements of the detail list carried by NewTradeModelInfoList.
 */
public class NewTradeModelInfoDetail {

	private String mrImage;
	private String redirectType;
	private String url;
	private String goodsImg;
	private String comment;
	private String resourceTitle;
	private String resourceName;
	private String goodsId;
	/**
	 * This field and the three after it have setters but no getters here, so a value written to
	 * them cannot be read back through this class's methods.
	 */
	private String resourceId;
	private String resSort;
	private String resourceType;
	private String resIsShowMore;
	/**
	 * Kept as text like the other fields, so any numeric use needs parsing by the caller, and a
	 * null here means it was never set.
	 */
	private String historyGoodPrice;

	public String getMrImage() {
		return mrImage;
	}

	public void setMrImage(String mrImage) {
		this.mrImage = mrImage;
	}

	public String getRedirectType() {
		return redirectType;
	}

	public void setRedirectType(String redirectType) {
		this.redirectType = redirectType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getResourceTitle() {
		return resourceTitle;
	}

	public void setResourceTitle(String resourceTitle) {
		this.resourceTitle = resourceTitle;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setResSort(String resSort) {
		this.resSort = resSort;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public void setResIsShowMore(String resIsShowMore) {
		this.resIsShowMore = resIsShowMore;
	}

	public String getHistoryGoodPrice() {
		return historyGoodPrice;
	}

	public void setHistoryGoodPrice(String historyGoodPrice) {
		this.historyGoodPrice = historyGoodPrice;
	}
}
