/*
 * Requests a seller's shop home page by seller number and template type, where a template type of
 * 1 selects template one.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

@ReqParam({"sellerNumber", "templateType"})
public class ReqShopHomePage {
	/** 卖家编号*/
	public String sellerNumber;
	/** 当前页模板类型 1为模板1*/
	public String templateType;
}
