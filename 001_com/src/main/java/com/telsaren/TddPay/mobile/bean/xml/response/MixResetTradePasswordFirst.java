/*
 * Holds the first-step result of a trade-password reset from a mix element: whether a bank card is
 * bound, whether real-name verification is done, and the member's name. Both flags use 1 and 2
 * codes.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixResetTradePasswordFirst implements Serializable{
	public String hasBankCard;//是否 1有银行卡  2无银行卡
	public String isRealName; //是否实名认证  1是、2否
	public String memberName; //会员的名字
}
