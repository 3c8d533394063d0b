package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 微信扫码支付-参数
 *
 */
@ReqParam({"tradeSn", "terminalId"})
public class ReqWeChatScanPay {
	/**唯一编码*/
	public String tradeSn;
	/**卖家终端号*/
	public String terminalId;

}
