package com.telsaren.TddPay.mobile.bean.json.response;

/**
 * amount is in fen, as a string: 12.50 yuan is "1250".
 */
public class UnionPayBean {
	/** 商户订单号 */
	public String orderId;
	/** 交易金额，单位分 */
	public String amount;
	/** 平台商户代码 */
	public String merchantId;
	/** 商户的交易订单号 */
	public String merchOrderId;
	/** 交易时间 */
	public String tradeTime;
	/** 银联版本号 */
	public String version;
	/** 数据签名 */
	public String sign;
}
