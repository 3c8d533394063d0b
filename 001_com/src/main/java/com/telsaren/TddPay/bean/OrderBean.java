/*
 * Pairs an order's text values and its list of GoodsBean entries with references to the Android
 * views that present the order. The text values are the id, shop name, postal pay type with its
 * description, total pay and reserve type. The view references are its ListView, its shop title
 * RelativeLayout and its divider View. It also keeps an expanded flag and a goods count, so code
 * holding the bean can reach those views and that state again later. Accessors only store and
 * return values.
 */
package com.telsaren.TddPay.bean;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderBean  implements Serializable{

	private String orderId;
	//订单对应商户名称
	private String shopName;
	//店接单判断字段
	private String postalPayType;
	//店接单翻译
	private String postalPayTypeDes;
	private String orderTotalPay;
	private String reserveType;
	
	/**
	 * Null until set, unlike the empty lists some other beans start with; check before iterating.
	 */
	private ArrayList<GoodsBean> goodsBeanList;
	//标志位：订单是否展开全部
	private boolean isAllShow;
	
	//记录本订单对应listView列表的引用
	private ListView mListView;
	
	//记录订单内商品数量，为了后续的关闭订单使用
	private int goodsCountInOrder;
	//记录商户标题栏，以便关闭时显示删除
	private RelativeLayout relative;
	//记录间隔线条
	private View splitView;
	
	public RelativeLayout getRelative() {
		return relative;
	}
	public void setRelative(RelativeLayout relative) {
		this.relative = relative;
	}
	public View getSplitView() {
		return splitView;
	}
	public void setSplitView(View splitView) {
		this.splitView = splitView;
	}
	public int getGoodsCountInOrder() {
		return goodsCountInOrder;
	}
	public void setGoodsCountInOrder(int goodsCountInOrder) {
		this.goodsCountInOrder = goodsCountInOrder;
	}
	public ListView getmListView() {
		return mListView;
	}
	public void setmListView(ListView mListView) {
		this.mListView = mListView;
	}
	public boolean isAllShow() {
		return isAllShow;
	}
	public void setAllShow(boolean isAllShow) {
		this.isAllShow = isAllShow;
	}
	public String getOrderId() {
		return orderId;
	}
	/**
	 * The parameter named title is what gets stored as the order id.
	 */
	public void setOrderId(String title) {
		this.orderId = title;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getPostalPayType() {
		return postalPayType;
	}
	public void setPostalPayType(String postalPayType) {
		this.postalPayType = postalPayType;
	}
	public String getPostalPayTypeDes() {
		return postalPayTypeDes;
	}
	public void setPostalPayTypeDes(String postalPayTypeDes) {
		this.postalPayTypeDes = postalPayTypeDes;
	}
	public ArrayList<GoodsBean> getGoodsBeanList() {
		return goodsBeanList;
	}
	public void setGoodsBeanList(ArrayList<GoodsBean> goodsBeanList) {
		this.goodsBeanList = goodsBeanList;
	}
	public String getReserveType() {
		return reserveType;
	}
	public void setReserveType(String reserveType) {
		this.reserveType = reserveType;
	}
	public String getOrderTotalPay() {
		return orderTotalPay;
	}
	public void setOrderTotalPay(String orderTotalPay) {
		this.orderTotalPay = orderTotalPay;
	}
	
	
}
