/*
 * Maps a respParam element that carries only hotWordMd5 as text; any other child elements are
 * ignored.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "respParam", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class RespParamReturnHomePageHotWord {
	public String hotWordMd5;
}
