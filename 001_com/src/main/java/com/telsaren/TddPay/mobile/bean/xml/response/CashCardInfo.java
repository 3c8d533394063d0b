/*
 * Binds one bank-card column through Simple XML and is Serializable; all six fields are optional
 * strings.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class CashCardInfo implements Serializable{
	
	/**
	 * 银行卡记录ID
	 */
	public String cardInfoID;

	/**
	 * 银行logo
	 */
	public String bankLogo;

	/**
	 * 持卡人
	 */
	public String cardholder;

	/**
	 * 银行卡类型，储蓄、信用等
	 */
	public String bankCard;

	/**
	 * 客服热线
	 */
	public String customService;

	/**
	 * bankName is bound from an element of the same name and, like the rest, stays null when
	 * absent.
	 */
	public String bankName;
}
