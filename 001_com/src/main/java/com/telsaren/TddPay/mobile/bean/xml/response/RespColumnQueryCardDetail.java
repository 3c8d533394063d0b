/*
 * Holds the details of one bank card from a column element. Fields bind by name through Simple
 * XML, and absent elements leave their fields null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "column", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class RespColumnQueryCardDetail {
	/**
	 * 是否是快捷支付标志 1-是, 0-否
	 */
	public String isQuickCard;
	/**
	 * 银行卡所属银行名称 中行
	 */
	public String bankName;
	/**
	 * 银行卡号列表 452434xxx
	 */
	public String bankCard;
	/**
	 * 卡类型 1-借记卡；2-信用卡
	 */
	public String cardType;
	/**
	 * 姓名
	 */
	public String cardholder;

	/**
	 * bankLogo binds from an element of the same name, like the other fields.
	 */
	public String bankLogo;
}
