/*
 * Bundles a terminal id, a trade serial and a pay code fixed at construction. No setter in this
 * class changes them afterwards.
 */
package com.telsaren.TddPay.bean;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"tradeSn", "terminalId", "payCode"})
public class ReqWeChatScanPayBean {

	private String terminalId;
	private String tradeSn;
	private String payCode;
	
	public ReqWeChatScanPayBean(String terminalId, String tradeSn, 
			String payCode) {
		super();
		this.terminalId = terminalId;
		this.tradeSn = tradeSn;
		this.payCode = payCode;
	}	
}
