/*
 * Holds the bank card number sent to look up its bank name and card type.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"bankCard"})
public class ReqQueryBankNameCardType {
	public String bankCard;
	
	public ReqQueryBankNameCardType (String bankCard){
		this.bankCard = bankCard;
		
	}

}
