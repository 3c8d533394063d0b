/*
 * Parameters for confirming receipt of an order, including a password.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "ordersID", "type", "passWord" })
public class ReqConfirmTheGoods {

	// 订单总表标识
	public String ordersID;

	// 用户点击确认收货的状态 1011：真确认
	public String type;

	// 交易密码
	public String passWord;

}
