/*
 * Holds the eight parameters for paying an order through a chosen channel, all set by the single
 * constructor.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

//根据不同业务实现付款的入参
@ReqParam({"payOrdId","consumType","ordidName","payType","bak","actualMemberNo","authCode","tradePassword"})
public class ReqPaymentByDifferentBus {
	public String payOrdId;//待支付的订单ID
	
	public String consumType;//消费模式，可为空
	
	public String  ordidName;//消费模式标识名，可为空
	
	public String payType;//支付渠道，目前主要取值107（转账汇款）,104(支付宝支付),106(微信支付)
	
	public String bak;//支付渠道标识，当支付渠道为{转账汇款}时，此处应该传送转账卡信息串，同时需要提供转账凭证串image
	
	//实际会员编号(对于随便花如果传空，本接口做默认处理为当前会员)
	public String actualMemberNo;
	
	//验证码，当跨界付事务时可不传
	public String authCode;
	
	//交易密码，当跨界付事务时可不传
	public String tradePassword;

	
	// Arguments follow the ReqParam order. consumType and ordidName may be empty. bak carries the
	// transfer-card details when payType is 107. An empty actualMemberNo stands for the current
	// member in casual-spend payments. authCode and tradePassword may be left out for cross-border
	// payments.
	public ReqPaymentByDifferentBus(String payOrdId, String consumType,
			String ordidName, String payType, String bak,
			String actualMemberNo, String authCode, String tradePassword) {
		super();
		this.payOrdId = payOrdId;
		this.consumType = consumType;
		this.ordidName = ordidName;
		this.payType = payType;
		this.bak = bak;
		this.actualMemberNo = actualMemberNo;
		this.authCode = authCode;
		this.tradePassword = tradePassword;
	}
	
	
	
}
