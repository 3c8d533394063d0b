/*
 * Reads seven String values, img through add, from a mix element. Missing elements leave their
 * field null, and none of the values is parsed into a number.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix", strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixFindEvaluateInfos {
	public String img;
	public String video;
	public String total;
	public String nice;
	public String mid;
	public String bad;
	public String add;
}
