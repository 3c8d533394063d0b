package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * The field names follow this list, not the constructor parameter names.
 */
@ReqParam({"payOrdId","tradeMoney","consumType","wechatType"})
public class ReqWeChatPay {
	
	public String payOrdId;
	public String tradeMoney;
	public String consumType;
	public String wechatType;
	
	
	
	/**
	 * 微信支付数据请求
	 * @param rechargeOrderId 充值下单返回的rechargeOrderId
	 * @param tradeMoney 交易金额
	 * @param consumeType 微信支付支持手机充值 预存款充值 水费缴费 电费缴费 燃气费缴费 204 会员费缴费
	 * @param wechatType 微信支付类型一shop或者scan 
	 */
	public ReqWeChatPay(String rechargeOrderId, String tradeMoney,
			String consumeType,String wechatType) {
		// rechargeOrderId goes to payOrdId, and consumeType goes to consumType, which is spelled
		// without the e.
		this.payOrdId = rechargeOrderId;
		this.tradeMoney = tradeMoney;
		this.consumType = consumeType;
		this.wechatType = wechatType;
	}
	
}
