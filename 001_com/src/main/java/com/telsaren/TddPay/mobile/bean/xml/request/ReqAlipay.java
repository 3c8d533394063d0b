/*
 * Holds the parameters for an Alipay payment request.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 参数：充值的单据标识+充值金额，消费类型，支付方式（支付宝手机快捷标识、支付宝无线网页支付标识）
 * 支付方式：1001表示手机快捷 1002表示wap支付
 */
@ReqParam({ "payOrdId", "tradeMoney", "consumType", "alipayType" })
public class ReqAlipay
{
	// 充值的单据标识
	public String payOrdId;

	// 充值金额
	public String tradeMoney;

	// 消费类型
	public String consumType;

	// 支付方式
	public String alipayType;

	// Two parameter names differ from the fields they fill: rechargeOrderId goes into payOrdId,
	// and consumeType goes into consumType. The field names are the ones listed in ReqParam.
	public ReqAlipay(String rechargeOrderId, String tradeMoney, String consumeType, String alipayType) {
		super();
		this.payOrdId = rechargeOrderId;
		this.tradeMoney = tradeMoney;
		this.consumType = consumeType;
		this.alipayType = alipayType;
	}
	
	
}
