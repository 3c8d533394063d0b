/*
 * Holds the order number, send method and phone number sent when requesting a verification code.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 获取验证码
 * 
 * 
 */
@ReqParam({ "businessOrdid", "sendType", "phone" })
public class ReqGetAutoCode {

	//业务订单号，rechargePayId
	public String businessOrdid;
		
	//发送方式，sms
	public String sendType;
	
	//手机号码
	public String phone;


	// As the only constructor, every instance is built with all three values.
	public ReqGetAutoCode(String businessOrdid, String sendType, String phone) {
		super();
		this.businessOrdid = businessOrdid;
		this.sendType = sendType;
		this.phone = phone;
	}

}
