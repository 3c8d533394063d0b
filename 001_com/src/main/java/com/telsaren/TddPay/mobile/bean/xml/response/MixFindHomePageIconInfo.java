package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

 /**
 * 首页底部背景图的信息
 */
@Root(name = "mix",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixFindHomePageIconInfo {
	/** 是否首页 */
	public String isHomePage; // 1:是，2：不是
	/** 颜色值 */
	public String colorValue;// 格式为rgb 0,0,0
	/** 颜色信息md5 */
	public String md5;
}
