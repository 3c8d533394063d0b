/*
 * Holds one fund read from a funds element: its id, name and yield, all as Strings. It is
 * Serializable so it can be written whole.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "funds", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class FundsRechargeIndex implements Serializable {

	public String fundId; //ID
	public String fundNames; //名字

	/**
	 * yield is text as received and is never parsed into a number here.
	 */
	public String yield; //年化收益


}
