/*
 * Carries a shop's follower count, read as text from a mix element. Being Serializable, an
 * instance can be passed through Java serialization.
 */
package com.telsaren.TddPay.mobile.bean.xml.response;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "mix",strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class MixFindSellMermberTwo implements Serializable{
	public String shopTotalCount; //店铺的关注数
}
