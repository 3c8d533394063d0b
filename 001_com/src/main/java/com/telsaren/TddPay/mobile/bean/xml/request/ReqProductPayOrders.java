package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 付款的入参
 * 
 */
@ReqParam({ "receiveMemberNo", "tradeAmount", "tradePassword", "bak", "authCode" })
public class ReqProductPayOrders {
	// 收款人会员编号
	public String receiveMemberNo;
	     	
	// 交易金额
	public String tradeAmount;
	     	
	// 交易密码
	public String tradePassword;
	     	
	// 备注
	public String bak;
	     	
	// 验证码
	public String authCode;

	
}
