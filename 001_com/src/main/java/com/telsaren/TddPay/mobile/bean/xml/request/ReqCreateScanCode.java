/*
 * Payment type and amount for creating a scan code.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "moneyType", "tradeMoney" })
public class ReqCreateScanCode {

	// 支付方式
	public String moneyType;

	// 金额
	public String tradeMoney;
}
