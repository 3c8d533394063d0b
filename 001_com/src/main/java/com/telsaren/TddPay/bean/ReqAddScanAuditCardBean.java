/*
 * Holds the data for adding a card, built in one step through the all-argument constructor. The
 * ReqParam annotation repeats the eight public field names in constructor order, so renaming a
 * field without editing that list puts the names out of step.
 */
package com.telsaren.TddPay.bean;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

/**
 * 扫码收款添加银行卡的请求：持卡人、身份证号、卡号、开户行、商品名称、开户省市与支行。
 */
@ReqParam({ "cardHolder", "idCard", "cardNo", "branchName", "goodsName", "proName", "cityName", "subBranch" })
public class ReqAddScanAuditCardBean {

	public String cardHolder;

	public String idCard;

	public String cardNo;

	public String branchName;

	public String goodsName;

	public String proName;

	public String cityName;

	public String subBranch;

	// The arguments are positional strings of one type, so swapping two (for example cardNo and
	// idCard) compiles without error. None is checked for null, and the public non-final fields
	// can still change after construction.
	public ReqAddScanAuditCardBean(String cardHolder, String idCard, String cardNo, String branchName,
			String goodsName, String proName, String cityName, String subBranch) {
		this.cardHolder = cardHolder;
		this.idCard = idCard;
		this.cardNo = cardNo;
		this.branchName = branchName;
		this.goodsName = goodsName;
		this.proName = proName;
		this.cityName = cityName;
		this.subBranch = subBranch;
	}
}
