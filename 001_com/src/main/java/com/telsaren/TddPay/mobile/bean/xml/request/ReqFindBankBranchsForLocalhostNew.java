/*
 * Serializable parameters for searching bank branches by bank, city and keyword.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam({ "bankName", "city", "keyWord" })
public class ReqFindBankBranchsForLocalhostNew implements Serializable {

	// 所属银行
	public String bankName;

	// 所属地区
	public String city;

	// 关键字
	public String keyWord;

}
