/*
 * Card record read from an eposBank XML element. Every field is optional, unknown elements are
 * ignored, and the class is Serializable.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "eposBank", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class QuickPayCardInfo implements Serializable {

	// 卡信息标识
	public String cardInfoID;

	// 卡号
	public String cardNo;

	// 银行名称
	public String bankName;

	// 银行图标
	public String bankLogo;

	// 卡类型 借记卡 1001；信用卡 1002
	public String cardType;

}
