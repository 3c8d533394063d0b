/*
 * Carries one promotion goods listing result: activity id and type, goods and cart counts, paging,
 * sort and keyword values, and the list of PromotionBean items, with all values kept as raw
 * strings. PromotionResultSax creates an instance when a content element opens and fills only
 * sumCart, totalCount and messageList from the XML; the other fields keep their null default
 * unless they are set elsewhere.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.result.bean;

import com.telsaren.TddPay.bean.DataPacket;

import java.util.List;

/**
 * 促销活动商品展示
 *
 */
public class PromotionShowListBean extends DataPacket {

	private static final long serialVersionUID = 187877894708391767L;

	private String	shopActivityId;		// 活动营销ID
	private String	shopActivityType;	// 活动营销类型
	private String	totalCount;			// 营销商品数量
	private String 	sumCart;			// 购物车商品数量
	private String 	pageSize;
	private String	pageNum;
	private String	sort;
	private String	keywork;
	/**
	 * Null until the parser closes the content element; it then holds the parser's own list, and
	 * the getter returns that same reference.
	 */
	private List<PromotionBean> messageList;	// 促销商品列表

	public String getSumCart() {
		return sumCart;
	}

	public List<PromotionBean> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<PromotionBean> messageList) {
		this.messageList = messageList;
	}

	public void setSumCart(String sumCart) {
		this.sumCart = sumCart;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getShopActivityId() {
		return shopActivityId;
	}

	public void setShopActivityId(String shopActivityId) {
		this.shopActivityId = shopActivityId;
	}

	public String getShopActivityType() {
		return shopActivityType;
	}

	public void setShopActivityType(String shopActivityType) {
		this.shopActivityType = shopActivityType;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getKeywork() {
		return keywork;
	}

	public void setKeywork(String keywork) {
		this.keywork = keywork;
	}
}
