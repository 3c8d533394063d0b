/*
 * Holds the two request parameters for adding a bank card. The ReqParam annotation lists the same
 * names as the fields.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam({ "cardType", "cardInfo" })
public class ReqAddBankCardAction implements Serializable {

	// 卡类型（借记卡：1001，信用卡：1002）
	public String cardType;

	// 卡信息
	public String cardInfo;

	// The only constructor, so both values are supplied when the object is created.
	public ReqAddBankCardAction(String cardType, String cardInfo) {
		super();
		this.cardType = cardType;
		this.cardInfo = cardInfo;
	}

}
