package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 扫描商户秀码后的请求字段
 *
 */
@ReqParam({"encryptInfo"})
public class ReqScanPayInfo {
	/**交易编码*/
	public String encryptInfo;
}
