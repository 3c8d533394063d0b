/*
 * Eight string request parameters for a card audit. The ReqParam list names the same eight fields,
 * so a field added or renamed must also change there.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({ "cardHolder", "idCard", "cardNo", "subBranch", "goodsName", "province", "city", "bankBranchNo" })
public class ReqAddScanAuditCard {
	// 持卡人
	public String cardHolder;// 持卡人名字

	// 证件号
	public String idCard;

	// 账户卡号
	public String cardNo;

	// 开户支行
	public String subBranch;

	// 商品名称
	public String goodsName;

	// 开户行所在省
	public String province;
	// 开户行所在市
	public String city;
	// 开户支行分行号
	public String bankBranchNo;
}
