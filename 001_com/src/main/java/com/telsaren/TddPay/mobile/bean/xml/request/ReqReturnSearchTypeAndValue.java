/*
 * Holds one search keyword, with the same field as ReqReturnAllTypeAndValue, but this class is
 * Serializable.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam({ "keyWord" })
public class ReqReturnSearchTypeAndValue implements Serializable {
	/** 关键字*/
	public String keyWord;
}
