/*
 * Pairs a hot city name read from a "column" element with a checked flag, which is also mapped and
 * stays false when its element is absent.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class HotCity implements Serializable {

	public String hotCity;

	/**
	 * 首页 保存 选中 状态
	 * */
	public boolean checked;
}
