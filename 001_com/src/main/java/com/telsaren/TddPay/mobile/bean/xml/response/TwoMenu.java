/*
 * Maps a TwoMenu element: a second-level name plus a nested ThreeMenu element, read into a field
 * of the same name.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "TwoMenu", strict = false)
public class TwoMenu implements Serializable{
	/** 二级菜单 */
	public String goodsTypeName;
	/**三级菜单*/
	public ThreeMenu ThreeMenu;
}
