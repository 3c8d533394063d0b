package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 
 * @名称 ReqBuyIsCertification
 * @描述: 下单实名认证请求报文
 * 
 */
@ReqParam({ "memberCard", "memberName", "bankCard" })
public class ReqBuyIsCertification {

	// 身份证
	public String memberCard;
	// 真实姓名
	public String memberName;
	// 银行卡号
	public String bankCard;

}
