/*
 * Holds the total count that comes with a guess-you-like response. It is read as a String from the
 * root element named mix.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix" ,strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixGuessYouLike {
	public String count;//总数
}
