/*
 * Holds the three request parameters, named in ReqParam, for generating a recharge order.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

//生成充值订单的请求信息
@ReqParam(value = { "orderLogo", "rechargeInfo", "aid" })
public class ReqGenerateRechargeOrder {
	public String orderLogo;//订单标识
	
	public String rechargeInfo;//充值过程产生的信息
	
	public String aid;//操作渠道
}
