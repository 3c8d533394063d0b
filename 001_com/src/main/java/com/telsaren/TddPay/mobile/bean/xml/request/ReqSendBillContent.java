/*
 * Carries what is needed to send an invoice: member number, invoice title, consumption type, order
 * id and the phone number to send to.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"memberNo","billContent","consumType","ordId","phone"})
public class ReqSendBillContent {
	public String memberNo; //会员号
	public String billContent; //发票抬头
	public String consumType; //消费 订单类型
	public String ordId; //订单ID
	public String phone;//发送用户的手机号


}
