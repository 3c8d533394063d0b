package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 卡号验证
 *
 */
@ReqParam({"bankNo"})
public class ReqValBankNo {
	/** 卡号*/
	public String bankNo;
	
	/**
	 * 收单行验证
	 * @param bankNo 卡号
	 */
	public ReqValBankNo(String bankNo){
		// The card number is stored as given, with no format check.
		this.bankNo = bankNo;
	}
}
