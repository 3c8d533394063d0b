package com.telsaren.TddPay.common.mobile.bean.json.response;

/**
 * One UnionPay entry in RespDynamicPay.list. The amount and the time stay strings.
 */
public class UnionPayBean
{
	public String orderId;//订单号
	public String merchOrderId;//商户订单号
	public String tradeTime;//交易时间
	public String amount;//金额
	public String sign;//签名
	public String version;//版本号
	public String merchantId;//商户id
}
