/*
 * Binds a "mix" element to a total and an activity flag, both optional strings.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "mix", strict = false)
public class MixFindWindowIcongImg {
	public String total;
	public String isActivity;// 1：弹出活动  0：直接跳转
}
