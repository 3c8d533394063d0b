package com.telsaren.TddPay.mobile.bean.xml.request;

import java.io.Serializable;

/**
 * 
 * @ClassName: QuickPayRecaptchaBean
 * @Description: 快捷支付重新发送验证码Base类
 */
public class QuickPayRecaptchaBean implements Serializable {
	/**
	 * 用户会员手机号
	 */
	public String phone;
	/**
	 * 订单标识
	 */
	public String orderId;
	/**
	 * 充值纪录标识
	 */
	public String rechargePayId;
	/**
	 * 卡 ID
	 */
	public String noCardOrderId;
	/**
	 * 交易类型 predepositPayment：预存款支付
	 */
	public String tradeType;
	/**
	 * 多钱包支付类型 0：不为多钱包支付
	 */
	public String morePaymentType;
	/**
	 * 卡类型 借记卡 1001；信用卡 1002
	 */
	public String cardType;

	/**
	 * Parameters arrive in a different order from the field declarations: phone, noCardOrderId,
	 * rechargePayId, cardType, tradeType, morePaymentType, orderId. All seven are Strings, so the
	 * compiler cannot catch two swapped arguments, and positional callers must follow exactly this
	 * order. No no-argument constructor exists, so every instance is built here.
	 */
	public QuickPayRecaptchaBean(String phone, String noCardOrderId, String rechargePayId, String cardType, String tradeType,
                                 String morePaymentType, String orderId) {
		super();
		this.phone = phone;
		this.noCardOrderId = noCardOrderId;
		this.rechargePayId = rechargePayId;
		this.cardType = cardType;
		this.tradeType = tradeType;
		this.morePaymentType = morePaymentType;
		this.orderId = orderId;
	}

}
