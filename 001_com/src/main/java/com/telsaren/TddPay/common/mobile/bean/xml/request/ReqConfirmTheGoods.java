/*
 * Receipt confirmation request: order id, product type code and the payment password, all strings.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "ordersID", "type", "passWord" })	//"ordersID"订单ID，"type"供求产品 1002,预约 1003,生活服务1005， "passWord" 支付密码
public class ReqConfirmTheGoods
{
	public String ordersID;
	public String type;
	public String passWord;
}
