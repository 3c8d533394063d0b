/*
 * Reads work-order counts and the member head image from a mix element. All values arrive as text,
 * and any missing element leaves its field null.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixFindWorkOrderDes {
	public String startCount;//开启总工单的数量
	public String allCount;//总工单数量
	public String memberHeadImg;//用户头像
}
