/*
 * Holds four separate count values from a mix element as text. Each one is read on its own, and
 * any missing count stays null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixGetMyCouponList{
	public String count1;//总数
	public String count2;//总数
	public String count3;//总数
	public String count;//总数
}
