/*
 * Parameters for adding goods to the cart.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * accessoryId starts at "0", so it is sent as "0" unless set. Other fields stay null.
 */
@ReqParam({ "goodsId", "bycount", "firValId", "secValId", "accessoryId" })
public class ReqAddShopCart {

	// 商品ID
	public String goodsId;

	// 购买数量
	public String bycount;

	// 商品属性一
	public String firValId;

	// 商品属性二
	public String secValId;

	// 配件id
	public String accessoryId = "0";

}
