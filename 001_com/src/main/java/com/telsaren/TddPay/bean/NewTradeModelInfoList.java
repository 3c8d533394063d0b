/*
 * Carries a page of model data in one object: fields that are only written, such as page number,
 * size and ids, plus two lists of NewTradeModelInfo, one list of NewTradeModelInfoDetail, and
 * page-level strings such as name, background and cart count. Every setter stores the reference it
 * is given, so a list passed in is shared with the caller, not copied.
 */
package com.telsaren.TddPay.bean;

import java.util.List;

public class NewTradeModelInfoList extends DataPacket {

	/**
	 * Fixed serialization id for this DataPacket subclass; if instances are serialized, changing
	 * it makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * These six fields, and templateType further down, have setters only, so this class offers no
	 * way to read them back.
	 */
	private String pageType;
	private String pageNum;
	private String pageSize;
	private String resolution;
	private String sellerNumber;
	private String pageId;
	/**
	 * Separate from childPageModelInfos although both hold NewTradeModelInfo; each getter returns
	 * whichever list was last set for it, or null.
	 */
	private List<NewTradeModelInfo> modelInfos;
	private String shopCartCount;
	private String pageBackGroud;
	/**
	 * Holds NewTradeModelInfoDetail entries, not NewTradeModelInfo, despite the similar name.
	 */
	private List<NewTradeModelInfoDetail> newTradeModelInforList;
	private String templateType;
	private String pageName;
	private List<NewTradeModelInfo> childPageModelInfos;
	private String shopName;

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setSellerNumber(String sellerNumber) {
		this.sellerNumber = sellerNumber;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public List<NewTradeModelInfo> getModelInfos() {
		return modelInfos;
	}

	public void setModelInfos(List<NewTradeModelInfo> modelInfos) {
		this.modelInfos = modelInfos;
	}

	public String getShopCartCount() {
		return shopCartCount;
	}

	public void setShopCartCount(String shopCartCount) {
		this.shopCartCount = shopCartCount;
	}

	public String getPageBackGroud() {
		return pageBackGroud;
	}

	public void setPageBackGroud(String pageBackGroud) {
		this.pageBackGroud = pageBackGroud;
	}

	public List<NewTradeModelInfoDetail> getNewTradeModelInforList() {
		return newTradeModelInforList;
	}

	public void setNewTradeModelInforList(List<NewTradeModelInfoDetail> newTradeModelInforList) {
		this.newTradeModelInforList = newTradeModelInforList;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public List<NewTradeModelInfo> getChildPageModelInfos() {
		return childPageModelInfos;
	}

	public void setChildPageModelInfos(List<NewTradeModelInfo> childPageModelInfos) {
		this.childPageModelInfos = childPageModelInfos;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
}
