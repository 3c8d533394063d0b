/*
 * Second step of a trade-password reset. It identifies the bank card by record id, member card and
 * card number, and carries two verification switches, all as strings passed to the single
 * constructor.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"cardInfoId", "memberCard", "cardNo", "isRealName", "hasBankCard"})
public class ReqResetTradePasswrodSecond {
	/**银行卡信息Id*/
	public String cardInfoId;
	/**用户没√卡*/
	public String memberCard;
	/**银行卡号*/
	public String cardNo;
	/**是否验证实名信息*/
	public String isRealName;
	/**是否验证银行卡信息*/
	public String hasBankCard;
	
	// The arguments are stored exactly as given, in parameter order, with no checks or trimming.
	public ReqResetTradePasswrodSecond(String cardInfoId, String memberCard, String cardNo, String isRealName,
			String hasBankCard) {
		super();
		this.cardInfoId = cardInfoId;
		this.memberCard = memberCard;
		this.cardNo = cardNo;
		this.isRealName = isRealName;
		this.hasBankCard = hasBankCard;
	}
}
