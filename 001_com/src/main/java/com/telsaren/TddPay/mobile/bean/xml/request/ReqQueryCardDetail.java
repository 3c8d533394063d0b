/*
 * Holds a bank card number for a card-attribute query; unlike most requests here the field is
 * private and set only through the constructor.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

/**
 * 查询卡属性信息的入参
 * 
 */
@ReqParam({"bankCard"})
public class ReqQueryCardDetail implements Serializable{

	private String bankCard;// 卡号
	
	public ReqQueryCardDetail(String bankCard) {
		super();
		this.bankCard = bankCard;
	}
	
}
