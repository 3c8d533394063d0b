/*
 * Single-parameter request holding the recharge identifier.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * @ClassName: ReqApplyAccountBalanceMoney
 * @Description: 申请充值记录
 */
@ReqParam({ "payOrdId" })
public class ReqApplyAccountBalanceMoney {

	// 充值标识
	public String payOrdId;

	// No no-argument constructor exists, so payOrdId is always passed in here.
	public ReqApplyAccountBalanceMoney(String payOrdId) {
		super();
		this.payOrdId = payOrdId;
	}

}
