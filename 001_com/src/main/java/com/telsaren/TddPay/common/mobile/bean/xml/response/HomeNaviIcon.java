/*
 * Holds one home navigation icon from a "column" element: its sort key and the images for selected
 * and unselected states, all as strings.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "column", strict = false)
public class HomeNaviIcon {

	/**
	 * 排序字段
	 */
	public String sorts;
	/**
	 * 选中状态图片
	 */
	public String selecticonImg;
	/**
	 * 不选中状态图片
	 */
	public String noriconImg;

}
