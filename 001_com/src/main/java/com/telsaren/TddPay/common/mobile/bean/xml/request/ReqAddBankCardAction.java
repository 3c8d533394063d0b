/*
 * Serializable add-bank-card request with a card type code and a card data string, both named in
 * @ReqParam.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam({ "cardType", "cardInfo" })
public class ReqAddBankCardAction implements Serializable
{
	/*1001:借记卡  1002：信用卡*/
	public String cardType;
	public String cardInfo;
	public ReqAddBankCardAction(String cardType,String cardInfo) {
		this.cardType = cardType;
		this.cardInfo = cardInfo;
	}
}
