package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * The names here are the field names, not the constructor parameter names.
 */
@ReqParam({"ordid","businessOrdid","sendType","phone","inputCode","cardType"}	
)
public class ReqTradePayVerifySale {
	
	public String ordid;
	public String businessOrdid;
	public String sendType;
	public String phone;
	public String inputCode;
	public String cardType;
	
	/**
	 * 验证码
	 * @param verifyId 19位唯一流水,下单接口返回的
	 * @param rechargePayId 下单接口返回的
	 * @param sendType 0为发送动态密码到手机，1为从语音发送,确定调用的接口哪个验证接口
	 * @param phone 属于卖家注册的手机号
	 * @param recaptchaStr 图片验证码
	 * @param cardType 卡类型 非空，1卡信息表存放  0基金卡和网点号卡
	 */
	public ReqTradePayVerifySale(String verifyId, String rechargePayId,String sendType, String phone,
			  String recaptchaStr,String cardType) {
		// verifyId goes to ordid, rechargePayId goes to businessOrdid, and recaptchaStr goes to
		// inputCode.
		this.ordid = verifyId;
		this.businessOrdid = rechargePayId;
		this.sendType = sendType;
		this.phone = phone;
		this.inputCode = recaptchaStr;
		this.cardType = cardType;
	}

	
}
