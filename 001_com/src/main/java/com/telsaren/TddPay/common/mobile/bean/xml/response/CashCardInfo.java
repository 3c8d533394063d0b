/*
 * Holds one bank card entry from a "column" element: its id, bank name and logo, holder, card
 * number and service phone, all as optional strings; it also implements Serializable.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class CashCardInfo implements Serializable {

	/**
	 * 银行卡ID
	 */
	public String cardInfoID;
	/**
	 * 银行名称
	 */
	public String bankName;
	/**
	 * 银行卡名称
	 */
	public String cardholder;
	/**
	 * 银行卡号
	 */
	public String bankCard;
	/**
	 * 银行卡图片
	 */
	public String bankLogo;
	/**
	 * 客服号码
	 */
	public String customService;

}
