/*
 * Holds an activity linked to one good from a mix element: the activity's url and name, plus the
 * good's name, price, image and id.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix" ,strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixRedChoosePlanNew {
	public String teatyUrl; //活动url
	public String teatyName; //	活动名字
	public String goodsName; //	商品名字
	public String specialPrice; //原价
	public String goodsImg; //	商品地址
	public String goodsId;
	/**
	 * Any other value is kept as read, since the field is plain text.
	 */
	public String teatyType; //是否锁定  1未锁定  2锁定
}
